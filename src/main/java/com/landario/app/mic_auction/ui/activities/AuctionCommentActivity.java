/*
 * Shows comments for one item in tabbed pages, with a bid page placed first when the Intent's type
 * is "1". onCreate reads the id and type and creates the adapter before the layout is set.
 * setupPages then binds views, builds the page list and attaches the adapter, and setupTabs styles
 * the strip and connects it to the pager. Tapping the tab that is already selected scrolls that
 * page to the top.
 */
package com.landario.app.mic_auction.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.mic_auction.adapters.AuctionCommentTypeAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 评论页面
 */

public class AuctionCommentActivity extends BaseActivity {
    @Bind(R.id.auction_sliding_tabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.title_back_image)
    ImageView backImage;
    @Bind(R.id.title_layout)
    DoubleClickRelativelayout titleLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private AuctionCommentTypeAdapter typeAdapter;
    private String itemId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent creates typeAdapter, which setupPages and the tab click listener use, so it
        // must run first.
        readIntent();
        setContentView(R.layout.wenwan_auction_coment_layout);
        setupPages();
    }

    private void readIntent() {
        itemId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        typeAdapter = new AuctionCommentTypeAdapter(getSupportFragmentManager());
    }

    private void setupPages() {
        ButterKnife.bind(this);

        ArrayList<MenuBean> menus = new ArrayList<MenuBean>();

        MenuBean m2 = new MenuBean();
        m2.title = "评论";
        m2.id = itemId;
        m2.type = "1";
        menus.add(m2);
        // The bid page is inserted at index 0, giving the order bid, comment when type is "1"; any
        // other type leaves only the comment page.
        if ("1".equals(type)) {
            MenuBean m1 = new MenuBean();
            m1.title = "出价";
            m1.id = itemId;
            m1.type = "2";
            menus.add(0, m1);
        }

        typeAdapter.setData(menus);
        // A limit of 3 is above the most pages this screen builds, which is two, so both pages
        // stay retained once created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(typeAdapter);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupTabs();
    }

    private void setupTabs() {
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout
                .setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        int spaceLeftRight = Math
                .round(LandaRioApplication.density * 15.0F);
        slidingTabLayout.setTabPadding(spaceLeftRight, spaceLeftRight);

        // When type is not "1" only one tab exists, and the selection indicator is hidden.
        if (typeAdapter.getCount() == 1) {
            slidingTabLayout.setIndicatorVisible(false);
        }
        slidingTabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View v, int position) {
                // A tap counts as a repeat only when its position equals the pager's current item.
                // In that case the current fragment scrolls to top, provided it is a BaseFragment.
                if (viewPager != null && position == viewPager.getCurrentItem() && typeAdapter != null) {
                    Fragment f = typeAdapter.getCurrentFragment();
                    if (BaseFragment.class.isInstance(f)) {
                        ((BaseFragment) f).scrollToTop();
                    }
                }
            }
        });
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
