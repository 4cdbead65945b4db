/*
 * Shows a group's lists in three tabs over a ViewPager, with a title bar offering back and search.
 * onCreate reads the group id from the "mid" extra, sets the layout, and then builds the tabs,
 * listeners and pager. Only after that does it link the tab strip to the pager. Each tab's
 * MenuBean carries the group id, because the adapter is built without it.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.adapter.MidierGroupActivityTypeAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;

import java.util.ArrayList;

public class MidierGroupListActivity extends BaseActivity {

    @Bind(R.id.mic_auction_sliding_tabs)
    SlidingTabLayout tabLayout;

    @Bind(R.id.title_back_image)
    ImageView backImg;

    @Bind(R.id.title_search_image)
    ImageView searchImg;

    @Bind(R.id.title_layout)
    DoubleClickRelativelayout titleLayout;

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private MidierGroupActivityTypeAdapter typeAdapter;
    ArrayList<MenuBean> menuList;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, because every tab entry and the search intent copy groupId. A
        // missing extra gives null.
        groupId = getIntent().getStringExtra("mid");
        // Must come before ButterKnife.bind in initViews, which looks up ids in this layout.
        setContentView(R.layout.midier_group_activity_layout);
        initViews();
        setupTabLayout();
    }

    /**
     * The tab entries are total, manager and block, in that order. They are rebuilt into a cleared
     * list, so there are always exactly three. The views are bound before any listener or adapter
     * touches them.
     */
    private void initViews() {
        typeAdapter = new MidierGroupActivityTypeAdapter(getSupportFragmentManager());
        if (menuList == null) {
            menuList = new ArrayList<>();
        }
        menuList.clear();
        MenuBean allBean = new MenuBean();
        allBean.title = "全部";
        allBean.type = "total";
        allBean.id = groupId;
        menuList.add(allBean);
        MenuBean managerBean = new MenuBean();
        managerBean.title = "小地主";
        managerBean.type = "manager";
        managerBean.id = groupId;
        menuList.add(managerBean);
        MenuBean blockBean = new MenuBean();
        blockBean.title = "拉黑";
        blockBean.type = "block";
        blockBean.id = groupId;
        menuList.add(blockBean);
        ButterKnife.bind(this);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen.
                finish();
            }
        });
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens MidierSearchActivity with the same group id under the same "mid"
                // key.
                Intent intent = new Intent(MidierGroupListActivity.this, MidierSearchActivity.class);
                intent.putExtra("mid", groupId);
                startActivity(intent);
            }
        });
        typeAdapter.setData(menuList);
        // A limit of 3 covers all three pages, so none are rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(typeAdapter);
    }


    private void setupTabLayout() {
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        // 20 dp, converted to pixels by density; at 3.0 this is 60 px on each side.
        int padding = Math.round(20 * LandaRioApplication.density);
        tabLayout.setTabPadding(padding, padding);
        if (tabLayout != null && viewPager!= null) {
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bound views after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
