/*
 * Shows the news categories as tabs over a ViewPager, one page per category. The adapter is made
 * in initData and set on the pager in initView, then the categories are fetched. On success the
 * adapter gets the list and the tab strip is bound to the pager. On failure a network error tip is
 * shown, and tapping it fetches again. Requests are tagged with the class's simple name, and that
 * tag is cancelled on destroy.
 */
package com.landario.app.toutiao.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.toutiao.adapter.ToutiaoTabAdapter;
import com.landario.app.toutiao.modle.ToutiaoCategoryEntity;
import com.landario.app.toutiao.task.ToutiaoCategoryImpTask;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;

/**
 * 头条列表ACT（链接landario://toutiao）：每个分类一页
 */
public class ToutiaoActivity extends BaseImpActivity {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    ToutiaoTabAdapter pagerAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        pagerAdapter = new ToutiaoTabAdapter(getSupportFragmentManager());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tab_view_pager_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "头条");
        tabLayout = (SlidingTabLayout) findViewById(R.id.home_sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(R.layout.order_category_tab_layout, android.R.id.text1);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_ff6464)});
        // Turns 20 dp into pixels, for example 60 px on each side at density 3.
        int padding = Math.round(20 * LandaRioApplication.density);
        tabLayout.setTabPadding(padding, padding);
        loadCategories();
    }

    private void loadCategories() {
        ToutiaoCategoryImpTask task = new ToutiaoCategoryImpTask(this) {
            @Override
            protected void onSuccess(ToutiaoCategoryEntity entity) {
                // A null answer or any code other than "200" shows the error tip instead.
                if (entity != null && "200".equals(entity.code)) {
                    dismissTipLayout();
                    pagerAdapter.setData(entity.list);
                    // The tabs are bound only after setData, so they are built from the loaded
                    // categories.
                    tabLayout.setViewPager(viewPager);
                } else {
                    bindNetWorkError();
                }
            }

            @Override
            protected String getGroup() {
                // The same tag that onDestroy cancels.
                return ToutiaoActivity.class.getSimpleName();
            }
        };
        task.excuteGetRequest(ToutiaoCategoryEntity.class);
    }

    @Override
    protected void onTipLayoutClick() {
        loadCategories();
    }

    @Override
    protected void onTitleDoubleClick(View v) {
        // Only a page that is a BaseFragment can be scrolled to the top.
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).scrollToTop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequestsForTag(ToutiaoActivity.class.getSimpleName());
    }
}
