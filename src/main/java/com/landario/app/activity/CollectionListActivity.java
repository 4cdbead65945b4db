/*
 * Shows the user's collections as a two-tab pager, linking a SlidingTabLayout to a ViewPager whose
 * pages come from a CollectionTypeAdapter built from the tab titles. initView binds the views,
 * attaches the adapter created in initData, and sets up the tabs. A right-title text button
 * toggles the current CollectionListFragment between entering edit mode and deleting its
 * selection. That button is shown only while the first tab is selected.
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
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.topic.adapter.CollectionTypeAdapter;
import com.landario.app.topic.ui.fragment.CollectionListFragment;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.Util;
import com.landario.app.utils.ViewHelper;
import com.landario.library.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 描述:收藏
 */
public class CollectionListActivity extends BaseImpActivity {

    @Bind(R.id.home_sliding_tabs)
    public SlidingTabLayout tabLayout;

    @Bind(R.id.view_pager)
    public ViewPager viewPager;

    ArrayList<String> titles;

    CollectionTypeAdapter adapter;

    public CollectionListActivity() {
        // The list is created here so that initData can clear and refill it.
        titles = new ArrayList<>();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Clearing first keeps a repeated initData call from adding the two titles twice.
        titles.clear();
        titles.add("帖子");
        titles.add("一口价");
        adapter = new CollectionTypeAdapter(getSupportFragmentManager());
        adapter.setData(titles);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tab_view_pager_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,R.drawable.icon_base_back_black,R.color.color_323232,getString(R.string.my_collect));
        // Fills tabLayout and viewPager through the generated binder, so it must run before
        // setupViewPager and setupTabs use those fields.
        ButterKnife.bind(this);

        rightText.setText(R.string.edit);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightImage.setVisibility(View.GONE);
        // Widens the tap area of the small title text by 10dp on each side, converted to pixels
        // for the current screen.
        ViewHelper.expandTouchArea(rightText, Util.dip2px(this,10.0F),
                Util.dip2px(this,10.0F),
                Util.dip2px(this,10.0F),
                Util.dip2px(this, 10.0F));
        rightText.setOnClickListener(this);

        setupViewPager();
        setupTabs();

    }

    private void setupTabs() {
        tabLayout.setCustomTabView(R.layout.order_category_tab_layout, android.R.id.text1);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_ff6464)});

        // The scale factor turns dp into pixels; for example, density 2.0 gives Math.round(80.0) =
        // 80px on both sides of each tab.
        int padding = Math.round(LandaRioApplication.density*40); //40dp -> px
        tabLayout.setTabPadding(padding,padding);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // Only the first page supports editing, so the edit/delete text is hidden on every
                // other page.
                rightText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
        tabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View tabView, int position) {
                // tapping the current tab again scrolls its list back to the top
                if (viewPager != null && position == viewPager.getCurrentItem()
                        && adapter != null) {
                    Fragment fragment = adapter.getCurrentFragment();
                    if (BaseFragment.class.isInstance(fragment)) {
                        ((BaseFragment) fragment).scrollToTop();
                    }
                }
            }
        });
        // The tabs are attached last, after their layout, colours and listeners are set, and after
        // setupViewPager has given the pager its adapter.
        tabLayout.setViewPager(viewPager);
    }

    private void setupViewPager() {
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch only adds the right-title case.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.wenwan_right_title_text:
                Fragment fragment = adapter.getCurrentFragment();
                // The label itself holds the state: "edit" means not yet editing, so the first tap
                // switches to delete mode and the second deletes the selection and restores
                // "edit". A page that is not a CollectionListFragment only sees the label change.
                if(getString(R.string.edit).equals(rightText.getText().toString())){
                    rightText.setText(R.string.delete);
                    if(fragment instanceof CollectionListFragment){
                        ((CollectionListFragment)fragment).setEditMode(true);
                    }
                }else {
                    rightText.setText(R.string.edit);
                    if(fragment instanceof CollectionListFragment){
                        ((CollectionListFragment)fragment).deleteSelected();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null after the base teardown, so the destroyed
        // activity keeps no view references.
        ButterKnife.unbind(this);
    }
}
