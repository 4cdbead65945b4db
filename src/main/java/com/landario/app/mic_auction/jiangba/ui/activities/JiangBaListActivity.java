/*
 * Shows JiangBaListFragment in list mode under a title bar labelled 降吧, and reads nothing from the
 * intent.
 */
package com.landario.app.mic_auction.jiangba.ui.activities;

import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.mic_auction.jiangba.ui.fragments.JiangBaListFragment;

public class JiangBaListActivity extends BaseImpActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,R.drawable.icon_base_back_black, R.color.color_323232,"降吧");

        // This screen fills wenwan_replace_layout, not the replace_layout used by the other
        // screens here.
        fragmentAssembler(JiangBaListFragment.newInstance("list"),R.id.wenwan_replace_layout);
    }
}
