/*
 * Hosts the circle pages in a two-tab pager, with a search bar and a create link above it.
 * onCreateView binds the views, wires both links and the tab strip, and gives the pager its
 * adapter. onViewCreated then fills the adapter with the two titles and attaches the pager to the
 * strip. Tapping the current tab again, or an outside scrollToTop, is passed to the child page
 * currently shown. A MidierHomeRootEvent listing three or fewer profiles switches to the second
 * tab once.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.event.MidierHomeRootEvent;
import com.landario.app.midier.adapter.MidierHomeTabAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MidierHomeRootFragment extends BaseFragment {

    @Bind(R.id.midier_node_view_pager)
    ViewPager viewPager;

    @Bind(R.id.midier_sliding_tabs)
    SlidingTabLayout slidingTabs;

    @Bind(R.id.midier_search_layout)
    RelativeLayout searchLayout;

    @Bind(R.id.apply_midier_create_text)
    TextView createText;

    MidierHomeTabAdapter tabAdapter;

    /**
     * Cleared only when the tab switch in onEvent happens, so that switch is made at most once for
     * each instance.
     */
    private boolean firstLoad = true;

    /**
     * Use this method to instantiate your fragment. Always use a method like this instead of passing
     * arguments in the constructor. Bundles live through fragment lifecycle events.
     *
     * @return A new instance of your fragment.
     */
    public static MidierHomeRootFragment newInstance() {
        Bundle args = new Bundle();
        MidierHomeRootFragment fragment = new MidierHomeRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pages live in the child fragment manager, and the adapter exists before any view
        // does, so initViewPager can attach it.
        tabAdapter = new MidierHomeTabAdapter(getChildFragmentManager());
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_midier_node_fragment_layout, null);
        ButterKnife.bind(this, view);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(getContext(), "landario://search?type=midier");
            }
        });
        createText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(getContext(), "landario://createzone?type=midier");
            }
        });

        initTabs();
        initViewPager();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshTabs();
    }

    private void initTabs() {
        slidingTabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabs.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        // 20 dp turned into pixels and rounded: a density of 2.0 gives 40 and 1.5 gives 30.
        int padding = Math.round(LandaRioApplication.density * 20.0F);
        slidingTabs.setTabPadding(padding, padding);
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the second tab's tip is handled. The child-count check makes sure index 1
                // exists before its tip is hidden when that page is reached by swiping.
                if (position == 1) {
                    View tabLayout = slidingTabs.getTabStrip();
                    if (tabLayout != null && ViewGroup.class.isInstance(tabLayout) && ((ViewGroup) tabLayout).getChildCount() > 1) {
                        View view = ((ViewGroup) tabLayout).getChildAt(position);
                        View tipView = view.findViewById(R.id.wenwan_tabs_tip_view);
                        tipView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slidingTabs.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View itemView, int position) {
                // A tap on the second tab hides the same tip, covering the case where the page is
                // chosen by tapping instead of swiping.
                if (position == 1 && itemView != null) {
                    View tipView = itemView.findViewById(R.id.wenwan_tabs_tip_view);
                    if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                        tipView.setVisibility(View.GONE);
                    }

                }

                // 再次点击当前标签时回到顶部
                if (viewPager != null && position == viewPager.getCurrentItem()) {
                    // Taps on a different tab skip this block and let the pager switch pages as
                    // usual.
                    if (tabAdapter != null) {
                        Fragment fragment = tabAdapter.getCurrentFragment();
                        if (BaseFragment.class.isInstance(fragment)) {
                            ((BaseFragment) fragment).scrollToTop();
                        }
                    }
                }
            }
        });

    }

    private void initViewPager() {
        viewPager.setAdapter(tabAdapter);
    }

    private void refreshTabs() {
        List<String> list = new ArrayList<String>();
        // Index 1 is the tab whose tip view is hidden above and the tab onEvent switches to.
        list.add("我的");
        list.add("全部");
        if (tabAdapter != null) {
            // The adapter gets its titles before the pager is handed to the tab strip, so the
            // strip finds both pages there.
            tabAdapter.setData(list);
        }
        if (slidingTabs != null && viewPager != null) {
            slidingTabs.setViewPager(viewPager);
        }
    }

    @Override
    public void scrollToTop() {
        if (viewPager != null) {

            // A null current page fails the isInstance check and is skipped.
            if (BaseFragment.class.isInstance(tabAdapter.getCurrentFragment())) {
                ((BaseFragment) tabAdapter.getCurrentFragment()).scrollToTop();
            }
        }

    }

    @Override
    public void reLoadData() {
        // Reloading this page means scrolling the current child page to the top, which may trigger
        // that page's own refresh.
        scrollToTop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Subscribe
    public void onEvent(MidierHomeRootEvent event) {
        if (event == null || event.profiles == null) {
            return;
        }
        // Two followed circles open the second tab and clear firstLoad. Five leave the first tab
        // and keep firstLoad set, so a later event with three or fewer still switches once.
        if (event.profiles.size() <= 3 && firstLoad) {
            viewPager.setCurrentItem(1);
            firstLoad = false;
        }
    }
}
