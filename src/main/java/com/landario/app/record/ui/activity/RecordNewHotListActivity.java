/*
 * Hosts two record feeds, latest (type "uptime") and hot (type "hot"), as pages of a ViewPager
 * driven by RecordNewHotTabAdapter and labelled by a SlidingTabLayout. onCreate must inflate the
 * layout before ButterKnife.bind fills the view fields that setupViews and setupTabs then use.
 * Double-tapping the title bar, or tapping the tab already selected, scrolls the current fragment
 * to its top when that fragment is a BaseFragment. The publish button opens RecordListActivity
 * with no extras, so that screen shows the current user's own records.
 */
package com.landario.app.record.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.record.adapter.RecordNewHotTabAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;

import java.util.ArrayList;

public class RecordNewHotListActivity extends BaseActivity {


    @Bind(R.id.home_sliding_tabs)
    SlidingTabLayout tabLayout;
    @Bind(R.id.title_back_image)
    ImageView backImage;
    @Bind(R.id.bottom_line_view)
    View bottomLineView;
    @Bind(R.id.title_layout)
    DoubleClickRelativelayout titleLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.record_publish_img)
    ImageView publishImage;

    RecordNewHotTabAdapter tabAdapter;
    FragmentManager fragmentManager;
    ArrayList<MenuBean> menus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenwan_record_new_hot_layout);
        ButterKnife.bind(this);
        setupViews();
    }


    private void setupViews() {
        fragmentManager = getSupportFragmentManager();
        // Clearing first keeps the two tabs from being added twice if setupViews runs again.
        menus.clear();
        MenuBean menuBean = new MenuBean();
        menuBean.title = "最新";
        menuBean.type = "uptime";
        menus.add(menuBean);
        MenuBean hotMenu = new MenuBean();
        hotMenu.title = "热门";
        hotMenu.type = "hot";
        menus.add(hotMenu);
        tabAdapter = new RecordNewHotTabAdapter(fragmentManager);
        tabAdapter.setData(menus);
        viewPager.setAdapter(tabAdapter);
        titleLayout.setOnDoubleClickListener(new DoubleClickRelativelayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (tabAdapter != null) {
                    Fragment fragment = tabAdapter.getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).scrollToTop();
                    }
                }
            }
        });
        // setupTabs runs after the pager gets its adapter, and it ends by linking the tab strip to
        // that pager.
        setupTabs();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record list opens only when the helper returns false; no uid extra is
                // passed, so RecordListActivity falls back to the current user's uid.
                if (!Tools.redirectToRegisterIfLoggedOut(RecordNewHotListActivity.this, v)) {
                    Intent intent = new Intent(RecordNewHotListActivity.this, RecordListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void setupTabs() {
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(
                R.color.color_644b46)});
        // 15 dp of tab padding converted to pixels; for example, 45 px at density 3.
        int tabPadding = Math.round(LandaRioApplication.density * 15);
        tabLayout.setTabPadding(tabPadding, tabPadding);

        tabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View v, int index) {
                // Acts only on a tap of the tab already shown; a tap on another tab is left to the
                // normal page switch.
                if (viewPager != null && index == viewPager.getCurrentItem() && tabAdapter != null) {
                    Fragment fragment = tabAdapter.getCurrentFragment();
                    if (BaseFragment.class.isInstance(fragment)) {
                        ((BaseFragment) fragment).scrollToTop();
                    }
                }
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views through the binder's unbindViews, which nulls each field.
        ButterKnife.unbind(this);

    }

}
