/*
 * Hosts TouTiaoHaoFragment under a fixed title. Double-tapping the title scrolls the fragment to
 * the top, and tapping the tip layout hides the tip and asks the fragment to load again.
 */
package com.landario.app.toutiao.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.toutiao.ui.fragment.TouTiaoHaoFragment;

/**
 * 头条号消息ACT
 */
public class ToutiaoHaoActivity extends BaseImpActivity {

    TouTiaoHaoFragment haoFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "头条号");
        haoFragment = TouTiaoHaoFragment.newInstance();
        fragmentAssembler(haoFragment, R.id.wenwan_replace_layout);
    }

    @Override
    protected void onTitleDoubleClick(View v) {
        if (haoFragment != null) {
            haoFragment.scrollToTop();
        }
    }

    @Override
    protected void onTipLayoutClick() {
        // The tip is hidden first; the reload itself is left to the fragment.
        dismissTipLayout();
        if (haoFragment != null) {
            haoFragment.reTryLoadData();
        }
    }
}
