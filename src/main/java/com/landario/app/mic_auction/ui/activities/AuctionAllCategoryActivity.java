/*
 * Hosts the category fragment on a full screen. initView sets a light title bar with the fixed
 * title and places a new AuctionCategoryFragment into the container view; initData does nothing
 * here.
 */
package com.landario.app.mic_auction.ui.activities;

import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.mic_auction.ui.fragments.AuctionCategoryFragment;

public class AuctionAllCategoryActivity extends BaseImpActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
                R.color.color_323232, "分类");
        fragmentAssembler(AuctionCategoryFragment.newInstance(), R.id.wenwan_replace_layout);
    }
}
