/*
 * Shows the list of one author, whose mpuid arrives in the "id" extra as sent by
 * ToutiaoArticleActivity, in a ToutiaoListFragment. Double-tapping the title scrolls that list to
 * the top. Tapping the right title text hands that text view to the fragment's bindFollowButton.
 */
package com.landario.app.toutiao.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.toutiao.ui.fragment.ToutiaoListFragment;

/**
 * 头条号作者主页ACT：id为作者mpuid，右上角关注按钮由ToutiaoListFragment设置
 */
public class ToutiaoMPActivity extends BaseImpActivity {

    /**
     * Passed on as it is, and null when the extra is missing.
     */
    private String authorId;

    ToutiaoListFragment listFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        authorId = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "头条号");
        listFragment = ToutiaoListFragment.newInstanceById(authorId);
        fragmentAssembler(listFragment, R.id.wenwan_replace_layout);
    }

    @Override
    protected void onTitleDoubleClick(View v) {
        if (listFragment != null) {
            listFragment.scrollToTop();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_right_title_text:
                if (listFragment != null) {
                    // The view is handed over on each tap, and what follows is up to the fragment.
                    listFragment.bindFollowButton(rightText);
                }
                break;
        }
    }
}
