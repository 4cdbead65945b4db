/*
 * Screen listing all circle categories. It reads whether it was opened in select mode and shows a
 * tip only then. It hosts a MidierCategoryFragment created with that mode. Select mode also turns
 * off swipe-back and the finish animation.
 */
package com.landario.app.midier.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.ui.fragment.MidierCategoryFragment;

/**
 * Class Note: 圈子分类全部页面
 */
public class MidierCategoryActivity extends BaseImpActivity {

    private boolean selectMode;
    TextView tipText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to normal browsing when the caller sends no is_select extra.
        selectMode = getIntent().getBooleanExtra("is_select",false);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_midier_category_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "全部圈子");
        /**设置显示状态*/
        tipText = (TextView) findViewById(R.id.midier_select_tip_text);
        tipText.setVisibility(selectMode ? View.VISIBLE : View.GONE);

        // The fragment gets the same mode, so the list and the tip agree.
        fragmentAssembler(MidierCategoryFragment.newInstance(selectMode,"0"),R.id.wenwan_replace_layout);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back and the finish animation are both on only outside select mode.
        return  !selectMode;
    }

    @Override
    protected boolean supportFinishAnim() {
        return !selectMode;
    }
}
