/*
 * Shows two auction search tabs in a ViewPager driven by an AuctionSearchTabAdapter, with a
 * SlidingTabLayout as the tab strip, and keeps the search keyword in step with whichever tab is
 * showing. onCreate builds the adapter, onCreateView binds the views and attaches the adapter and
 * listeners, and onViewCreated loads the tab list and selects the first tab. A keyword reaches the
 * current tab in three ways: through search(); through a tab click; or through a page change,
 * which sets typeSyncPending so the adapter's page-selected callback pulls the keyword from the
 * host activity. The tab's own setKeyword drops empty or repeated keywords.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.adapters.AuctionSearchTabAdapter;
import com.landario.app.mic_auction.ui.activities.AuctionSearchActivity;
import com.landario.app.midier.modle.TabEntity;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.search.ui.fragment.SearchFragment;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.CommonUtility;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.util.Constants;

import java.util.ArrayList;

public class AuctionSearchFragment extends SearchFragment {

    public static AuctionSearchFragment newInstance() {
        Bundle args = new Bundle();
        AuctionSearchFragment fragment = new AuctionSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.home_sliding_tabs)
    SlidingTabLayout slidingTabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    AuctionSearchTabAdapter tabAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentPosition;
    private int tabIndex;

    TextView tabTextView;

    /**
     * hasPendingKeyword and pendingKeyword hold a search that arrived before the adapter existed,
     * so onViewCreated can replay it once the pager is ready.
     */
    private boolean hasPendingKeyword;
    private String pendingKeyword;
    /**
     * Set by a page change or a tab click and cleared by the adapter callback, so each page change
     * causes at most one keyword push.
     */
    private boolean typeSyncPending;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabAdapter();
    }

    private void initTabAdapter() {
        tabAdapter = new AuctionSearchTabAdapter(getChildFragmentManager());

        // The adapter calls this with the page object, so the keyword can be handed to the newly
        // shown tab fragment.
        tabAdapter.setOnPageSelectedListener(new BaseFragmentStatePagerAdapter.OnPageSelectedListener() {
            @Override
            public void onPageSelected(ViewGroup container, int position, Object page) {
                if (typeSyncPending && page instanceof AuctionSearchTypeFragment) {
                    typeSyncPending = false;
                    String searchKeyword = "";
                    // The keyword comes from the host activity, not from this fragment; any other
                    // host leaves it empty, and setKeyword then ignores it.
                    if (getActivity() instanceof AuctionSearchActivity) {
                        searchKeyword = ((AuctionSearchActivity) getActivity()).performSearch();
                    } else if (getActivity() instanceof AllSearchActivity) {
                        searchKeyword = ((AllSearchActivity) getActivity()).readQuery();
                    }
                    ((AuctionSearchTypeFragment) page).setKeyword(searchKeyword);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.auction_search_fragment_layout, null);

        ButterKnife.bind(this, rootView);

        // Needs the views bound in the line above, because it configures slidingTabs and attaches
        // the adapter to viewPager.
        initPageListener();

        return rootView;
    }


    private void initPageListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Only a flag is set here; the adapter's callback does the keyword push once the
                // page object is known.
                typeSyncPending = true;
                currentPosition = page;
                CommonUtility.hideKeyboard(getActivity());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        setupSlidingTabs();

        bindViewPager();
    }

    /**
     * The tab layout and indicator colour depend on the host activity; tabTextView comes from a
     * separately inflated copy of that layout, not from the tab strip itself.
     */
    private void setupSlidingTabs() {
        if (getActivity() instanceof AllSearchActivity) {
            View v2 = View.inflate(getActivity(), R.layout.auction_search_tab2_layout, null);
            tabTextView = ((TextView) v2.findViewById(android.R.id.text1));
            slidingTabs.setCustomTabView(R.layout.auction_search_tab2_layout, android.R.id.text1);
            slidingTabs.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_d300000)});
        } else {
            View v1 = View.inflate(getActivity(), R.layout.auction_search_tab1_layout, null);
            tabTextView = ((TextView) v1.findViewById(android.R.id.text1));
            slidingTabs.setCustomTabView(R.layout.auction_search_tab1_layout, android.R.id.text1);
            slidingTabs.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        }
        slidingTabs.setDistributeEvenly(false);
        slidingTabs.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int position) {
                if (viewPager == null) {
                    return;
                }

                // Tapping the tab that is already selected scrolls its content to the top, and
                // then the keyword sync below runs as well.
                if (currentPosition == position && tabAdapter != null) {
                    Fragment fragment = tabAdapter.getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).scrollToTop();
                    }
                }

                // On any tab click, the current tab gets the activity's keyword, but only if that
                // keyword differs from the one it already holds.
                if (tabAdapter != null) {
                    String searchKeyword = "";
                    Fragment fragment = tabAdapter.getCurrentFragment();
                    if (fragment instanceof SearchFragment) {
                        if (getActivity() instanceof AuctionSearchActivity) {
                            searchKeyword = ((AuctionSearchActivity) getActivity()).performSearch();
                        } else if (getActivity() instanceof AllSearchActivity) {
                            searchKeyword = ((AllSearchActivity) getActivity()).readQuery();
                        }
                    }
                    if (fragment instanceof AuctionSearchTypeFragment) {
                        // Arms the page-selected callback too, so if the click also changes the
                        // page, the new page is synced again.
                        typeSyncPending = true;
                        if (!searchKeyword.equals(((AuctionSearchTypeFragment) fragment).getKeyword())) {
                            ((AuctionSearchTypeFragment) fragment).setKeyword(searchKeyword);
                        }
                    }
                }

            }
        });
    }


    private void bindViewPager() {
        viewPager.setAdapter(tabAdapter);
        // Removing before adding means a repeated call leaves exactly one registration of the
        // listener.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    private ArrayList<TabEntity> tabEntities = new ArrayList<TabEntity>();

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must have its data before setViewPager builds the tab strip from it.
        setupTabEntities();

        if (hasPendingKeyword) {
            hasPendingKeyword = false;
            // Delayed by 150 ms so the pager can create its current page first; if
            // getCurrentFragment is still null at that point, the keyword is not applied.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AuctionSearchTypeFragment fragment = (AuctionSearchTypeFragment) tabAdapter.getCurrentFragment();
                    if (fragment != null) {
                        if (!pendingKeyword.equals(fragment.getKeyword())) {
                            fragment.setKeyword(pendingKeyword);
                        }
                    }
                }
            }, 150);
        }
    }

    private void setupTabEntities() {
        tabEntities.clear();
        TabEntity paipinTab = new TabEntity();
        paipinTab.name = "拍品";
        paipinTab.type = "shop_weipai";
        tabEntities.add(paipinTab);
        TabEntity yikoujiaTab = new TabEntity();
        yikoujiaTab.name = "一口价";
        yikoujiaTab.type = "shop_fixedPrice";
        tabEntities.add(yikoujiaTab);
        // Converts 35 density-independent pixels to pixels; at density 2.0 this gives
        // Math.round(70.0) = 70 px of padding on each side of a tab.
        int width = Math.round((float) 35 * LandaRioApplication.density);
        slidingTabs.setTabPadding(width, width);

        tabAdapter.setData(tabEntities);
        if (slidingTabs != null && viewPager != null) {
            slidingTabs.setViewPager(viewPager);
            // Selects the starting page by the value of Constants.ENVIRONMENT, used here as a page
            // index.
            viewPager.setCurrentItem(Constants.ENVIRONMENT);
        }
    }


    @Override
    public void search(String keyword, boolean fromTag, String entrance) {
        // Empty or null keywords are ignored, so neither a pending keyword nor a tab update ever
        // starts from one.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        pendingKeyword = keyword;
        // With the adapter in place the keyword goes straight to the current tab, skipping it if
        // that tab already holds it; otherwise it is kept for onViewCreated to replay.
        if (tabAdapter != null) {
            hasPendingKeyword = false;
            AuctionSearchTypeFragment fragment = (AuctionSearchTypeFragment) tabAdapter.getCurrentFragment();
            if (fragment != null) {
                if (!keyword.equals(fragment.getKeyword())) {
                    fragment.setKeyword(keyword);
                }
            }
        } else {
            hasPendingKeyword = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the page listener from the pager that is being destroyed, so it no longer runs
        // for that view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
