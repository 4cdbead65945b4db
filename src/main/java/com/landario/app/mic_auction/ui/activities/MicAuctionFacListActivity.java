/*
 * Shows auction lists in a ViewPager with a sliding tab strip. The list type comes from an Intent
 * extra or a deep-link Uri. A known type gives one tab titled by the "wwm_title" extra; otherwise
 * there are two tabs, "subscribe" and "offer". Tapping the current tab or double-tapping the title
 * bar scrolls the current fragment to the top. The bottom line is shown only with a single tab.
 */
package com.landario.app.mic_auction.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.mic_auction.adapters.MicAuctionFavTypeAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;

import java.util.ArrayList;

public class MicAuctionFacListActivity extends BaseActivity {
    private String type;

    @Bind(R.id.home_sliding_tabs)
    SlidingTabLayout tabLayout;


    MicAuctionFavTypeAdapter pagerAdapter;

    @Bind(R.id.title_back_image)
    ImageView backImage;

    @Bind(R.id.title_layout)
    DoubleClickRelativelayout titleLayout;

    FragmentManager fragmentManager;

    ArrayList<MenuBean> menuItems;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.bottom_line_view)
    View bottomLineView;

    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Updated only by the page listener; it starts at 0, so a fresh screen opens on the first tab.
     */
    private int currentPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentView(R.layout.wenwan_mic_auction_fav_layout);
        initView();
    }

    /**
     * 读取Intent参数
     */
    private void readIntent() {
        // The Uri overrides the extra. Host "subscribe" takes its "type" query parameter, which
        // may be absent and then gives the two-tab layout; host "reminds" forces "remind".
        type = getIntent().getStringExtra("type");
        Uri uri = getIntent().getData();
        if (uri != null && "subscribe".equals(uri.getHost())) {
            type = uri.getQueryParameter("type");
        }
        if (uri != null && "reminds".equals(uri.getHost())) {
            type = "remind";
        }

        // Created here because initView clears and refills it, and setupTabs reads its size.
        menuItems = new ArrayList<>();
    }


    private void initView() {
        fragmentManager = getSupportFragmentManager();
        menuItems.clear();
        if (!TextUtils.isEmpty(type)) {
            MenuBean menu = new MenuBean();
            menu.type = type;
            // The tab title always comes from the extra, even when the type came from a deep link.
            menu.title = getIntent().getStringExtra("wwm_title");
            menuItems.add(menu);
        } else {
            MenuBean menu = new MenuBean();
            menu.title = "订阅";
            menu.type = "subscribe";
            menuItems.add(menu);

            menu = new MenuBean();
            menu.title = "出价";
            menu.type = "offer";
            menuItems.add(menu);
        }
        pagerAdapter = new MicAuctionFavTypeAdapter(fragmentManager);
        pagerAdapter.setData(menuItems);

        // Views are bound here, after the adapter is built and before any bound view is touched.
        ButterKnife.bind(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        // Keeps up to two pages on each side alive, so both tabs of the two-tab layout stay
        // loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Guards against a page index past the tab count.
        if (currentPage < menuItems.size()) {
            viewPager.setCurrentItem(currentPage);
        }

        titleLayout.setOnDoubleClickListener(new DoubleClickRelativelayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).scrollToTop();
                    }
                }
            }
        });

        setupTabs();
    }

    /**
     * 当前tab显示初始化，包含颜色，下划线，距离等初始化
     */
    private void setupTabs() {
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setDistributeEvenly(false);
        // The indicator is shown only when there is more than one tab to choose between.
        tabLayout.setIndicatorEnabled(menuItems.size() > 1);

        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        // Converts 15 density-independent units to pixels, e.g. density 2 gives 30 px on each
        // side.
        int padding = Math.round(LandaRioApplication.density * 15);
        tabLayout.setTabPadding(padding, padding);
        tabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {  //如果点击的是当前tab，那么当前页面滚动到顶部
            @Override
            public void onTabItemClick(View view, int position) {
                if (viewPager != null) {
                    if (position == viewPager.getCurrentItem() && pagerAdapter != null) {
                        Fragment fragment = pagerAdapter.getCurrentFragment();
                        if (BaseFragment.class.isInstance(fragment)) {
                            BaseFragment recyclerFragment = (BaseFragment) fragment;
                            recyclerFragment.scrollToTop();
                        }
                    }
                }
            }
        });
        // Attached after the pager has its adapter, so the strip builds one tab per menu item.
        tabLayout.setViewPager(viewPager);
        if (menuItems.size() == 1) {
            bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
