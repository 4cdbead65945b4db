/*
 * Shows auction items for one category in two tabbed pages and passes filter actions to the
 * visible page. readIntent takes the id, title and category bean from the Intent, and a weipai
 * deep link overrides id and type. onCreate then sets the layout, binds the views and calls
 * initListeners, which wires the title bar and builds the pages, then the tabs. The right text
 * calls resetFilter on the current page, and applyModule passes a module to it, but only when that
 * page is a PaiBaFragment.
 */
package com.landario.app.mic_auction.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.ModuleBean;
import com.landario.app.mic_auction.adapters.MicAuctionTypeAdapter;
import com.landario.app.mic_auction.ui.fragments.PaiBaFragment;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.util.Constants;

import java.util.ArrayList;

/**
 * 分类Activity
 */
public class AuctionListCategoryActivity extends BaseActivity {
    @Bind(R.id.mic_auction_sliding_tabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.title_back_image)
    ImageView backImage;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.title_layout)
    DoubleClickRelativelayout titleLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    MicAuctionTypeAdapter typeAdapter;
    ArrayList<MenuBean> menus;

    private String id;
    String title;
    private AuctionCategoryBean category;
    /**
     * Chooses the opening page: "1" selects the first, any other non-empty value the second, and
     * empty keeps the pager's default.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentView(R.layout.wenwan_auction_category_layout);

        ButterKnife.bind(this);
        initListeners();

    }

    protected void readIntent() {
        title = getIntent().getStringExtra("wwm_title");
        id = getIntent().getStringExtra("id");
        // type starts as Constants.APP_TYPE and is replaced only by a deep link's type parameter.
        this.type = Constants.APP_TYPE;
        category = (AuctionCategoryBean) getIntent().getSerializableExtra("extra");
        Uri uri = getIntent().getData();
        // For a URI with host weipai and query id=12&type=3, id becomes "12" and type "3", so the
        // second page opens. A missing parameter sets the field to null, which setupTabs treats
        // like empty.
        if (uri != null && "weipai".equals(uri.getHost())) {
            id = uri.getQueryParameter("id");
            type = uri.getQueryParameter("type");
        }
    }

    protected void initListeners() {
        rightText.setGravity(Gravity.CENTER);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAdapter != null) {
                    Fragment f = typeAdapter.getCurrentFragment();
                    if (f instanceof PaiBaFragment) {
                        ((PaiBaFragment) f).resetFilter();
                    }
                }
            }

        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pages must exist before setupTabs, which attaches the strip to the pager and may
        // change the current item.
        setupPages();
        setupTabs();
    }

    private void setupPages() {
        typeAdapter = new MicAuctionTypeAdapter(getSupportFragmentManager());
        menus = new ArrayList<MenuBean>();
        MenuBean m1 = new MenuBean();
        m1.id = id;
        m1.title = "拍品";
        // Both pages get the same id and category bean; only type, "1" or "3", tells them apart.
        m1.entityData = category;
        m1.type = "1";
        menus.add(m1);
        MenuBean m2 = new MenuBean();
        m2.id = id;
        m2.title = "一口价";
        m2.entityData = category;
        m2.type = "3";
        menus.add(m2);

        typeAdapter.setData(menus);
        // A limit of 2 covers both pages, so both stay retained while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(typeAdapter);
    }

    private void setupTabs() {
        slidingTabLayout.setCustomTabView(R.layout.auction_tab_indicator, android.R.id.text1);

        // Tabs are sized to their content instead of being spread across the width.
        slidingTabLayout.setDistributeEvenly(false);
        slidingTabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        int spaceLeftRight = Math
                .round(LandaRioApplication.density * 20.0F);
        slidingTabLayout.setTabPadding(spaceLeftRight, spaceLeftRight);
        slidingTabLayout.setViewPager(viewPager);

        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        }

    }

    /**
     * Applies moduleBean only to the page shown now. Nothing happens if the adapter is not created
     * yet or that page is not a PaiBaFragment.
     */
    public void applyModule(ModuleBean moduleBean) {
        if (typeAdapter != null) {
            Fragment f = typeAdapter.getCurrentFragment();
            if (f instanceof PaiBaFragment) {
                ((PaiBaFragment) f).applyModule(moduleBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
