/*
 * Coupon screen with three tabs, each backed by a page from MyCouponTypeAdapter. initData builds
 * the tab list; initView binds the views, measures the titles to space the tabs, then gives the
 * list to the adapter. setupTabs reads menuList, so initData must have run first. onDestroy undoes
 * the ButterKnife binding.
 */
package com.landario.app.shop.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.adapter.MyCouponTypeAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.library.base.bean.MenuBean;

import java.util.ArrayList;

public class MyCouponActivity extends BaseImpActivity {

    MyCouponTypeAdapter adapter;
    ArrayList<MenuBean> menuList = new ArrayList<>();


    @Bind(R.id.my_coupon_view_pager)
    ViewPager viewPager;

    @Bind(R.id.my_coupon_sliding_tab_layout)
    SlidingTabLayout tabLayout;


    @Override
    protected void initData(Bundle savedInstanceState) {
        MenuBean menuBean = new MenuBean();
        menuBean.title = "未使用";
        // The list order is the tab order, and each tab carries its own type string: "1" for the
        // first, "2" for the second, "0" for the third.
        menuBean.type = "1";

        MenuBean menuBean1 = new MenuBean();
        menuBean1.title = "使用记录";
        menuBean1.type = "2";

        MenuBean menuBean2 = new MenuBean();
        menuBean2.title = "已过期";
        menuBean2.type = "0";

        menuList.add(menuBean);
        menuList.add(menuBean1);
        menuList.add(menuBean2);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_my_coupon_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitleBarAttr(R.color.white, R.drawable.icon_base_back_black, R.color.color_323232, "我的优惠券");
        setupTabs();

        adapter = new MyCouponTypeAdapter(getSupportFragmentManager());
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        adapter.setData(menuList);
        tabLayout.setViewPager(viewPager);

    }

    private void setupTabs() {
        TextView forMeasure = new TextView(this);
        forMeasure.setTextSize(14);

        Paint paint = forMeasure.getPaint();
        float totalWidth = 0;
        for (MenuBean menu : menuList) {
            // Each title is measured at text size 14 and given 10 density-scaled pixels of
            // padding.
            totalWidth += (paint.measureText(menu.title)
                    + 10 * LandaRioApplication.density);
        }

        tabLayout.setCustomTabView(R.layout.my_coupon_tab_layout, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_ff6464)});
        // The width left after the titles is rounded and split into six shares: 1080 minus 215.5
        // gives 864.5, which rounds to 865, and 865 / 6 truncates to 144. Titles wider than the
        // screen give a negative spacing.
        int tabSpacing = Math.round(LandaRioApplication.screenWidth - totalWidth) / 6;
        tabLayout.setTabSpacing(tabSpacing, tabSpacing);
        tabLayout.setFillViewport(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
