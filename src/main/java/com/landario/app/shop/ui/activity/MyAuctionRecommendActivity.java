/*
 * Screen that shows a MyAuctionRecommendFragment under a white title bar reading "我的推荐"; initData
 * has nothing to load, and initView creates the fragment and places it into the
 * wenwan_replace_layout container.
 */
package com.landario.app.shop.ui.activity;

import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.ui.fragment.MyAuctionRecommendFragment;

/**
 * 我的推荐
 */

public class MyAuctionRecommendActivity extends BaseImpActivity {

    MyAuctionRecommendFragment fragment;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.white, R.drawable.icon_base_back_black, R.color.color_323232, "我的推荐");
        fragment = MyAuctionRecommendFragment.newInstance();
        fragmentAssembler(fragment, R.id.wenwan_replace_layout);
    }


}
