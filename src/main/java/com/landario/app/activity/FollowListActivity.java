/*
 * Hosts a two-page ViewPager under a sliding tab strip with two fixed titles passed to
 * FollowTypeAdapter. initData builds the titles and adapter, and initView binds the views through
 * ButterKnife. It then gives the adapter to the pager before linking the tab strip to it.
 * Re-tapping the selected tab scrolls that page's fragment to the top.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.FollowTypeAdapter;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.Util;
import com.landario.app.utils.ViewHelper;
import com.landario.library.base.fragment.BaseFragment;

import java.util.ArrayList;

public class FollowListActivity extends BaseImpActivity {

    @Bind(R.id.home_sliding_tabs)
    public SlidingTabLayout tabLayout;

    @Bind(R.id.view_pager)
    public ViewPager viewPager;

    FollowTypeAdapter pagerAdapter;

    ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cleared first so the list cannot hold duplicate titles if initData runs again.
        titles.clear();
        titles.add("迷友");
        titles.add("店铺");
        pagerAdapter = new FollowTypeAdapter(getSupportFragmentManager());
        pagerAdapter.setData(titles);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, getString(R.string.my_follow));
        // Must precede setupViewPager and setupTabs, which use the injected fields.
        ButterKnife.bind(this);
        // rightText's touch area grows by 10 dp on each side; at density 2.0 that is 20 px.
        ViewHelper.expandTouchArea(rightText, Util.dip2px(this, 10.0F), Util.dip2px(this, 10.0F), Util.dip2px(this, 10.0F), Util.dip2px(this, 10.0F));
        setupViewPager();
        setupTabs();
    }

    /**
     * 设置选择栏
     */
    private void setupTabs() {
        tabLayout.setCustomTabView(R.layout.order_category_tab_layout, android.R.id.text1);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_ff6464)});
        // 40 dp in pixels, for example 80 at density 2.0, used for both tab paddings.
        int dpValue = Math.round(40 * LandaRioApplication.density);
        tabLayout.setTabPadding(dpValue, dpValue);
        tabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int position) {
                // Only a tap on the tab that is already selected acts; taps on other tabs return
                // here without action.
                if (viewPager == null || position != viewPager.getCurrentItem() || pagerAdapter == null) {
                    return;
                }
                Fragment fragment = pagerAdapter.getCurrentFragment();
                // isInstance also rejects null, so a missing current fragment is skipped.
                if (BaseFragment.class.isInstance(fragment)) {
                    ((BaseFragment) fragment).scrollToTop();
                }
            }
        });
        // Called after setupViewPager, so the pager already has its adapter when handed over.
        tabLayout.setViewPager(viewPager);
    }

    private void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tab_view_pager_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base teardown.
        ButterKnife.unbind(this);
    }
}
