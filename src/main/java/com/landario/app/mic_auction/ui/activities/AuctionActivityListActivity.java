/*
 * Shows a two-page tabbed list. onCreate inflates the layout, then initAdapter builds two MenuBean
 * entries, binds the views and hands the list to the pager adapter. initTabs then styles the
 * SlidingTabLayout and links it to the ViewPager. initTabs relies on the views that initAdapter
 * binds, so the two calls must keep this order, and onDestroy unbinds the views again.
 */
package com.landario.app.mic_auction.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.mic_auction.adapters.AuctionActivityTypeAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;

import java.util.ArrayList;

/**
 * Auction 动态列表页面
 */

public class AuctionActivityListActivity extends BaseActivity {
    @Bind(R.id.mic_auction_sliding_tabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.title_back_image)
    ImageView backImage;
    @Bind(R.id.title_layout)
    DoubleClickRelativelayout titleLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private AuctionActivityTypeAdapter typeAdapter;
    /**
     * Page descriptors in tab order. The list is created lazily and cleared before it is refilled,
     * so a repeated initAdapter call never duplicates the two entries.
     */
    ArrayList<MenuBean> menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_activity_fragment_layout);
        initAdapter();
        initTabs();

    }


    private void initAdapter() {
        typeAdapter = new AuctionActivityTypeAdapter(getSupportFragmentManager());

        if (menus == null) menus = new ArrayList<MenuBean>();
        menus.clear();
        MenuBean m1 = new MenuBean();
        m1.title = "进行中";
        m1.type = "1";
        menus.add(m1);
        MenuBean m2 = new MenuBean();
        m2.title = "预展中";
        m2.type = "2";
        menus.add(m2);

        // Binding must come after setContentView in onCreate and before the lines below. Otherwise
        // backImage and viewPager would still be null when the listener and adapter are set.
        ButterKnife.bind(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeAdapter.setData(menus);
        viewPager.setAdapter(typeAdapter);
    }


    private void initTabs() {
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout
                .setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        // Tab padding in pixels is 20 scaled by LandaRioApplication.density, e.g. 3.0 gives 60 px
        // on each side.
        int spaceLeftRight = Math
                .round(LandaRioApplication.density * 20.0F);

        slidingTabLayout.setTabPadding(spaceLeftRight, spaceLeftRight);

        // setViewPager runs last, after padding and indicator colors are applied, and is skipped
        // if either view is null.
        if (slidingTabLayout != null && viewPager != null) {
            slidingTabLayout.setViewPager(viewPager);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
