/*
 * Hosts the auction screen: a sliding tab strip over a ViewPager of child pages, two title-bar
 * buttons, and a publish button whose three-slot popup leads to BaPublishConditionActivity. After
 * onCreateView binds the views, onViewCreated starts a tab-state request. Its success or failure
 * callback calls applyTabState, which builds two or three titles, restores the remembered tab,
 * sets up the indicator and reveals the publish button. The shared currentPosition is fed by the
 * "position" argument, by selectTab and by page changes, and it decides which child receives
 * forwarded onPageShow and onPageHide calls. onCreate must run before onViewCreated, which
 * installs the adapter onCreate creates.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionTabStateEntity;
import com.landario.app.bean.MenuBean;
import com.landario.library.base.activity.BaseActivity;
import com.landario.app.framwork.BaseFragment;
import com.landario.app.helper.TransferHelper;
import com.landario.app.mic_auction.adapters.MicAuctionTypeAdapter;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishConditionActivity;
import com.landario.app.mic_auction.jiangba.ui.widget.PublishPopupWindow;
import com.landario.app.mic_auction.jiangba.ui.widget.PublishTipPopupWindow;
import com.landario.app.mic_auction.ui.activities.MicAuctionFacListActivity;
import com.landario.app.task.C2c_productTabshowTask;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.library.util.ContextUtil;
import com.landario.app.utils.DoubleClickRelativelayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class MicAuctionRootFragment extends BaseFragment {


    /**
     * Filled by the ViewBinder in onCreateView and nulled by ButterKnife.unbind in onDestroyView,
     * so the bound views are null outside that span.
     */
    @Bind(R.id.mic_auction_sliding_tabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.title_back_image)
    ImageView searchImage;
    @Bind(R.id.right_image)
    ImageView favImage;
    @Bind(R.id.title_layout)
    DoubleClickRelativelayout titleLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.mic_auction_publish_img)
    ImageView publishImage;

    /**
     * Created once in onCreate with the child fragment manager. applyTabState sets its titles
     * later, and getFragment(position) supplies the child that show and hide events are forwarded
     * to.
     */
    MicAuctionTypeAdapter typeAdapter;

    /**
     * Reused list that each applyTabState clears and refills with two or three entries.
     */
    ArrayList<String> tabTitles;
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index of the selected tab. It is seeded from the "position" argument and updated by
     * selectTab and page selection; applyTabState restores it.
     */
    private int currentPosition;
    /**
     * Created on first use in showPublishMenu and kept for later shows.
     */
    private PublishPopupWindow publishPopup;
    /**
     * Package-private so PaibaTipRunnable can create and keep the tip popup here.
     */
    PublishTipPopupWindow publishTipPopup;
    /**
     * Menu entries for the popup's left, center and right slots, built once and reused.
     */
    private MenuBean paibaMenu;
    private MenuBean jiangbaMenu;
    private MenuBean buyNowMenu;

    private SharedPreferences prefs;

    /**
     * Keeping the position in the arguments lets it survive re-creation of the fragment, and
     * onAttach reads it back.
     */
    public static MicAuctionRootFragment newInstance(int position) {
        MicAuctionRootFragment rootFragment = new MicAuctionRootFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        rootFragment.setArguments(bundle);
        return rootFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without arguments currentPosition stays 0, and a bundle lacking the key also yields 0
        // from getInt.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPosition = bundle.getInt("position");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabTitles = new ArrayList<>();
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        typeAdapter = new MicAuctionTypeAdapter(getChildFragmentManager(), (BaseActivity) getActivity());
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root view's layout params are not resolved against any
        // container.
        View v = inflater.inflate(R.layout.mic_auction_root_fragment_layout, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles, the selected tab, the indicator and the publish button are only set in this
        // request's callbacks, not here.
        loadTabState();
        bindTitleClicks();
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the shown page so title double-clicks and show/hide forwarding reach the
                // right child.
                currentPosition = position;
                readPaibaTipFlag();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // A limit of 2 keeps up to two pages on each side of the current one alive, so all three
        // tabs stay created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(typeAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A double-click on the title bar sends onPageHide to the current child. The cast assumes
        // that page is a BaseFragment.
        titleLayout.setOnDoubleClickListener(new DoubleClickRelativelayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if(typeAdapter != null){
                    BaseFragment fragment = (BaseFragment) typeAdapter.getFragment(currentPosition);
                    if (fragment != null) {
                        fragment.onPageHide();
                    }
                }
            }
        });
    }

    private void loadTabState() {
        // The anonymous task takes this fragment's group name as its group and routes both
        // outcomes to applyTabState.
        new C2c_productTabshowTask(getContext()){
            @Override
            protected String getGroup() {
                return getGroupName();
            }

            @Override
            protected void onSuccess(AuctionTabStateEntity entity) {
                checkAndApply(entity);
            }

            protected void checkAndApply(AuctionTabStateEntity entity) {
                // Skips the update once the host activity is gone, since applyTabState touches
                // views.
                if (ContextUtil.isActivityAlive(getActivity())) {
                    applyTabState(entity);
                }
            }

            @Override
            protected void onError(JSONObject object) {
                super.onError(object);
                // On failure, the pager still gets the two fixed tabs through applyTabState(null),
                // provided the views are still bound.
                if (ContextUtil.isActivityAlive(getActivity()) && (viewPager != null)) {
                    applyTabState(null);
                }
            }
        }.excuteNormalRequest(AuctionTabStateEntity.class);
    }

    private void applyTabState(final AuctionTabStateEntity entity) {
        // Clearing first stops repeated calls from stacking titles.
        tabTitles.clear();
        tabTitles.add("拍吧");
        tabTitles.add("关注");
        // The extra tab needs code "200" and show set. Its name is inserted at index 1, giving
        // fixed tab, server tab, fixed tab, and its pageid goes to the adapter.
        if ((entity != null) && ("200".equals(entity.code)) && entity.show) {
            typeAdapter.setPageId(entity.pageid);
            tabTitles.add(1, entity.name);
        }
        typeAdapter.setTitles(tabTitles);

        // Out-of-range positions are ignored: a remembered position 2 with only two tabs leaves
        // the pager where it is.
        if (currentPosition < tabTitles.size()) {
            viewPager.setCurrentItem(currentPosition);
            readPaibaTipFlag();
        }
        // Both run on every apply, so each call sets their listeners again.
        setupTabIndicator();
        showPublishButton();
    }

    @Override
    public String getGroupName() {
        return this.getClass().getSimpleName();
    }

    public void selectTab(int position) {
        // Stored even before the view exists, so a later applyTabState opens this tab once the
        // titles are in.
        currentPosition = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPosition);
        }
    }


    private void setupTabIndicator() {
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        // Converts 15 dp to pixels: density 2.0 gives 30 px, and 1.5 gives 22.5, rounded to 23.
        int paddingHorizontal = Math.round(LandaRioApplication.density * 15);
        slidingTabLayout.setTabPadding(paddingHorizontal, paddingHorizontal);
        slidingTabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {

            @Override
            public void onTabItemClick(View v, int position) {
                // Tapping the tab that is already selected sends onPageHide to that page.
                // isInstance is false for null, so a missing fragment is skipped.
                if ((viewPager != null) && (position == viewPager.getCurrentItem()) && (typeAdapter != null)) {
                    Fragment fragment = typeAdapter.getFragment(position);
                    if (BaseFragment.class.isInstance(fragment)) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        baseFragment.onPageHide();
                    }
                }
            }
        });
        slidingTabLayout.setViewPager(viewPager);
    }

    private void readPaibaTipFlag() {
        prefs.getBoolean("paiba_tip", false);
    }

    private void bindTitleClicks() {
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is opened by handing an app-scheme link to TransferHelper rather than by
                // building an Intent here.
                TransferHelper.transfer(getActivity(), "landario://search?type=123");
            }
        });
        favImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MicAuctionFacListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPageHide() {
        if (typeAdapter != null) {
            BaseFragment fragment = (BaseFragment) typeAdapter.getFragment(currentPosition);
            if (fragment != null) {
                fragment.onPageHide();
            }
        }
    }

    @Override
    public void onPageShow() {
        if (typeAdapter != null) {
            BaseFragment fragment = (BaseFragment) typeAdapter.getFragment(currentPosition);
            if (fragment != null) {
                fragment.onPageShow();
            }
        }
    }

    private PublishPopupWindow createPublishPopup() {
        Rect rect = new Rect();
        // The visible display frame leaves out the system bars, so a top of 75 and a bottom of
        // 1920 give the popup a height of 1845.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int windowHeight = rect.bottom - rect.top;
        PublishPopupWindow popup = new PublishPopupWindow(getActivity(), windowHeight);
        popup.setOnPublishClickListener(new PublishPopupWindow.OnPublishClickListener() {

            @Override
            public void onPublishClick(View v, String position) {
                String typeStr;
                String title;
                Intent intent = new Intent(getActivity(), BaPublishConditionActivity.class);
                // Maps the tapped slot to the type extra for BaPublishConditionActivity: "left"
                // gives "1", "center" gives "2", and "right" or any other value gives "3", each
                // with its matching title.
                if ("left".equals(position)) {
                    typeStr = "1";
                    title = getString(R.string.paiba_auction);
                } else if ("center".equals(position)) {
                    typeStr = "2";
                    title = getString(R.string.jiangba_auction);
                } else {
                    typeStr = "3";
                    title = getString(R.string.buy_now);
                }
                intent.putExtra("type", typeStr);
                intent.putExtra("wwm_title", title);
                startActivity(intent);
            }
        });
        return popup;
    }

    /**
     * Runs after every tab-state apply; setOnClickListener replaces the earlier listener rather
     * than adding another.
     */
    private void showPublishButton() {
        publishImage.setVisibility(View.VISIBLE);
        publishImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublishMenu();
            }
        });
    }

    private void showPublishMenu() {
        // The popup and the three menu beans are created once. setMenu still runs on every show,
        // with slot keys matching those onPublishClick checks.
        if (publishPopup == null) {
            publishPopup = createPublishPopup();
        }
        if (paibaMenu == null) {
            paibaMenu = new MenuBean();
            paibaMenu.iconResId = R.drawable.ic_publish_paiba;
            paibaMenu.title = getString(R.string.paiba_auction);
        }
        publishPopup.setMenu("left", paibaMenu);
        if (jiangbaMenu == null) {
            jiangbaMenu = new MenuBean();
            jiangbaMenu.iconResId = R.drawable.ic_publish_jiangba;
            jiangbaMenu.title = getString(R.string.jiangba_auction);
        }
        publishPopup.setMenu("center", jiangbaMenu);
        if (buyNowMenu == null) {
            buyNowMenu = new MenuBean();
            buyNowMenu.iconResId = R.drawable.ic_yikoujia_publish;
            buyNowMenu.title = getString(R.string.buy_now);
        }
        publishPopup.setMenu("right", buyNowMenu);

        // Anchored to the decor view at (0, 0) with no gravity, which places it at the window's
        // top-left.
        publishPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks arriving after this must not touch them.
        ButterKnife.unbind(this);
    }

}
