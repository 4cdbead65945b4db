/*
 * Shows a paged two-column staggered list of auction items, with ads merged in, for one listing
 * type or category, and refreshes their countdowns and falling prices every second. Lifecycle
 * callbacks read the arguments, build the presenter and the share menu, bind views, and trigger a
 * lazy first load through the pull-to-refresh frame. The presenter answers through the
 * UserAuctionContract.View callbacks: showAuctionList fills or extends the adapter and starts the
 * timer, and showTemplate fills the header rows. The fields page, canLoadMore, the filter strings
 * and currentBean are shared state that scroll, refresh, retry, filter, praise and share handlers
 * all read or change. An EventBus subscription replaces or removes items changed elsewhere.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.SortByPosition;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.OnClickListener;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.mic_auction.adapters.AuctionTopAdapter;
import com.landario.app.mic_auction.jiangba.contract.UserAuctionContract;
import com.landario.app.mic_auction.jiangba.presenter.UserAuctionPresenter;
import com.landario.app.mic_auction.jiangba.ui.widget.JiangBaProgress;
import com.landario.app.mic_auction.ui.activities.AuctionListCategoryActivity;
import com.landario.app.mic_auction.ui.widget.WechatTemplatePopupWindow;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.MyRecyclerView;
import com.landario.app.widget.StaggeredGridItemDecoration;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.MenuPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 介绍:拍品分类列表
 */
public class AuctionCategoryListFragment extends BaseFragment implements
        OnClickListener<ModuleBean>, ShareAndPraiseClickListener,
        UserAuctionContract.View, LoadMoreView.LoadFailedReTryListener {


    /**
     * Listing mode from the arguments; the code checks for "collection", "subscribe", "bid" and
     * "person", and "collection" switches every load to loadFavorites.
     */
    private String type;
    private String dataArg;
    private String uid;
    private String target;
    private String categoryId;
    /**
     * Last list response; lazyLoad skips loading while it is non-null, and onDestroyView clears it
     * so a recreated view loads again.
     */
    private MicAuctionListEntity listEntity;
    private StringBuilder shareText;

    @Bind(R.id.my_recycler_view)
    MyRecyclerView recyclerView;

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    @Bind(R.id.empty_text)
    TextView emptyText;

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    MenuPopupWindow menuPopupWindow;
    MenuAdapter menuAdapter;
    /**
     * Item the last praise or share click was on; revertPraise, the menu actions and shareTo all
     * act on it.
     */
    MicAuctionBean currentBean;
    WechatTemplatePopupWindow templatePopupWindow;
    StaggeredGridItemDecoration itemDecoration;

    RecyclerView.OnScrollListener scrollListener; //长列表滚动监听器
    /**
     * True while the list is not idle, so updateJiangbaView sets progress without animation during
     * scrolling.
     */
    private boolean isScrolling; //是否正在滚动中

    private StaggeredGridLayoutManager layoutManager;
    private AuctionTopAdapter adapter;
    private UserAuctionContract.Presenter presenter;
    private View menuAnchor;
    private EventBus eventBus;

    /**
     * Cleared as soon as a next page is requested and set again only when a page returns at least
     * three items, so one scroll cannot request several pages and a short page stops paging.
     */
    private boolean canLoadMore = true;
    /**
     * Current page number; 1 means a fresh load, which replaces the content and restarts the timer
     * in showAuctionList.
     */
    int page = 1;
    /**
     * Runs TimerRunnable on the main thread; all its callbacks are removed on page-1 results and
     * in onDestroyView.
     */
    private Handler handler = new Handler();
    private TimerRunnable timerRunnable = new TimerRunnable();
    private ShareContent shareContent = new ShareContent();
    /**
     * Prices are shown with two decimals, for example 95 becomes "95.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    private String keyword = "";
    private String sortType = "default";
    private String sortOrder = "asc";
    private String productType = "1";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Bundle.getString gives null for missing keys, so productType loses its "1" default when
        // the arguments lack "product_type".
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            uid = bundle.getString("uid");
            productType = bundle.getString("product_type");
            target = bundle.getString("to");
            dataArg = bundle.getString("data");
            categoryId = bundle.getString("id");
        }
        // The adapter is created before any view exists so later callbacks can use it even when no
        // view is bound.
        adapter = new AuctionTopAdapter(getContext());
        adapter.setModuleClickListener(this);

        // initMenu must run after target is read, because target chooses between the copy-link and
        // template menu entries.
        initMenu();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets dataArg when it is non-empty or when type is "person", otherwise
        // type; for example type "person" with no "data" passes null.
        String arg = type;
        if (!TextUtils.isEmpty(dataArg) || "person".equals(type)) {
            arg = dataArg;
        }
        presenter = new UserAuctionPresenter((BaseActivity) getActivity(), this, arg, uid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binder looks up the list, the pull-to-refresh frame and the empty views inside this
        // layout.
        View view = inflater.inflate(R.layout.wenwan_my_recycler_view, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView, so events only arrive
        // while a view exists.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPullToRefresh();
        initRecyclerView();
        // Hidden until the first non-empty page arrives, when showAuctionList either slides it in
        // or makes it visible.
        recyclerView.setVisibility(View.INVISIBLE);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        listEntity = null;
        // eventBus is assigned in onCreateView, so this assumes that method ran for this view.
        eventBus.unregister(this);

        // Drops pending timer ticks so TimerRunnable stops touching the adapter after the view is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Only "type", "id" and "product_type" are set, so uid, "to" and "data" stay null for
     * fragments made here and the menu uses the copy-link entry.
     */
    public static AuctionCategoryListFragment newInstance(String type, String id, String productType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        bundle.putString("product_type", productType);


        AuctionCategoryListFragment fragment = new AuctionCategoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 初始化下拉刷新
     */
    private void initPullToRefresh() {
        // The handler below is the page-1 load path that autoRefresh in lazyLoad goes through.
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets paging so showAuctionList treats the result as a fresh first page.
                page = 1;
                if (presenter != null) {

                    if ("collection".equals(type)) {//收藏夹
                        presenter.loadFavorites(page, false, "fav_buynow");
                    } else {
                        presenter.loadAuctionsWithFilters(false, page, type, categoryId, sortType, sortOrder, keyword, productType);
                        // Header templates are requested only for a real category: not for empty,
                        // null or "0" ids, and never in collection mode.
                        if (!TextUtils.isEmpty(categoryId) && !"0".equals(categoryId)) {
                            presenter.loadTemplate(categoryId);
                        }
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }

        });
    }

    private void initRecyclerView() {
        // Two vertical columns; scroll handling below reads two span positions because of this
        // count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);//恒定的高度
        recyclerView.setAdapter(adapter);
        // Spacing is 5 dp in pixels, for example density 3 gives 15, with 7 as the third argument
        // after integer division.
        int dimen = Math.round(5 * LandaRioApplication.density);
        itemDecoration = new StaggeredGridItemDecoration(dimen, dimen, dimen / 2, 0);
        recyclerView.addItemDecoration(itemDecoration);


        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    //空闲状态，去刷新内容
                    int[] lastPos = new int[2];
                    // One position per span; the largest is the last fully shown item across both
                    // columns.
                    lastPos = layoutManager.findLastCompletelyVisibleItemPositions(lastPos);
                    int lastVisibleItem = findMaxPosition(lastPos);

                    // Loads the next page only when the final adapter item is fully visible, for
                    // example 20 items with positions {18, 19} gives 19 + 1 == 20; canLoadMore is
                    // cleared first to block repeat requests.
                    if (canLoadMore && lastVisibleItem + 1 == adapter.getItemCount()) {
                        canLoadMore = false;
                        page++;
                        if (presenter != null) {

                            if ("collection".equals(type)) {//收藏夹
                                presenter.loadFavorites(page, false, "fav_buynow");
                            } else {
                                presenter.loadAuctionsWithFilters(false, page, type, categoryId, sortType, sortOrder, keyword, productType);
                            }
                        }
                    }
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Reloads from page 1 with the current filters, including the template for a real category,
     * without touching canLoadMore.
     */
    @Override
    public void reLoadData() {
        page = 1;
        if (presenter != null) {

            if ("collection".equals(type)) {//收藏夹
                presenter.loadFavorites(page, false, "fav_buynow");
            } else {
                presenter.loadAuctionsWithFilters(false, page, type, categoryId, sortType, sortOrder, keyword, productType);
                if (!TextUtils.isEmpty(categoryId) && !"0".equals(categoryId)) {
                    presenter.loadTemplate(categoryId);
                }
            }
        }
    }

    /**
     * Each time the fragment becomes visible it retries the lazy load, which returns early once
     * data exists.
     */
    @Override
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * isPrepared, isVisible and isLazyLoad come from BaseFragment; the load runs only when the
     * fragment is prepared and visible and no response is held yet.
     */
    @Override
    protected void lazyLoad() {//延迟加载,第一个切换到此页时在加载数据
        // A non-null ptrFrame means views are bound, which is treated here as visible.
        if (ptrFrame != null) {
            isVisible = true;
        }
        if (!isPrepared || !isVisible || listEntity != null) {
            return;
        }
        // Marks this load as the lazy one so showAuctionList slides the first page in instead of
        // just showing it.
        isLazyLoad = true;
        // With a bound frame the load goes through autoRefresh and the frame's handler; without
        // one the same page-1 requests are made directly.
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        } else {
            if (presenter != null) {
                page = 1;
                if ("collection".equals(type)) {//收藏夹
                    presenter.loadFavorites(page, false, "fav_buynow");
                } else {
                    presenter.loadAuctionsWithFilters(false, page, type, categoryId, sortType, sortOrder, keyword, productType);
                    if (!TextUtils.isEmpty(categoryId) && !"0".equals(categoryId)) {
                        presenter.loadTemplate(categoryId);
                    }
                }
            }
        }
    }

    @Override
    public void showAuctionList(MicAuctionListEntity entity) {
        // Storing the response makes later lazyLoad calls return early.
        this.listEntity = entity;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // A first page sets the activity title from the response when possible and restarts the
        // one-second timer; removing callbacks first keeps a single timer chain.
        if (page == 1) {
            if (getActivity() instanceof BaseImpActivity
                    && !TextUtils.isEmpty(entity.title)) {
                ((BaseImpActivity) getActivity()).setTitleName(entity.title);
            }
            //开始计时
            handler.removeCallbacksAndMessages(null);
            handler.post(timerRunnable);
        }

        // Merges list items and ads into one list before the adapter sees it; missing lists add
        // nothing.
        ArrayList<Object> objects = new ArrayList<>();
        if (!Tools.isListEmpty(entity.list)) {
            objects.addAll(entity.list);
        }
        if (!Tools.isListEmpty(entity.ads)) {
            int adSize = entity.ads.size();
            int dataSize = objects.size();

            // Ads are sorted by position, and ad i goes to index i + position when that lies
            // inside the current list, otherwise at the end; with 4 items and positions 1 and 3,
            // the ads land at indexes 1 and 4.
            Collections.sort(entity.ads, new SortByPosition());
            for (int i = 0; i < adSize; i++) {
                AdNewBean bean = entity.ads.get(i);
                if (i + bean.position >= 0 && i + bean.position <= dataSize) {
                    objects.add(i + bean.position, bean);
                } else {
                    objects.add(bean);
                }
                dataSize = objects.size();
            }
        }

        // On page 1 an empty merged list shows the empty layout with a message chosen by type;
        // types without a message keep the layout's existing text.
        if (page == 1) {//第一页
            if (Tools.isListEmpty(objects)) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if ("subscribe".equals(type)) {
                    emptyText.setText("您没有订阅提醒呦");
                } else if ("collection".equals(type)) {
                    emptyText.setText("您还没有收藏拍品呦");
                } else if ("bid".equals(type)) {
                    emptyText.setText("您还没出过价呦");
                } else if ("person".equals(type)) {
                    // The "other user" message is used only when uid is non-empty and differs from
                    // the application's uid.
                    if (!LandaRioApplication.uid.equals(uid)
                            && !TextUtils.isEmpty(uid)) {
                        emptyText.setText("Ta还没发布过拍品呦");
                    } else {
                        emptyText.setText("您没发布过拍品呦");
                    }
                }
            } else {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            if ((!Tools.isListEmpty(entity.list))) {
                String userName = entity.list.get(0).username;

            }
            // Page 1 replaces the adapter content and jumps to the top; later pages append.
            adapter.refreshContentList(objects);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.appendListDataToContentList(objects);
        }
        // Paging stops when the page has fewer than three items, counting list items only and not
        // ads; otherwise the load-more view shows loading and canLoadMore is re-armed.
        if (Tools.isListEmpty(entity.list) || entity.list.size() < 3) {//没有更多了
            if (adapter.getLoadMoreView() != null) {
                adapter.getLoadMoreView().hideLoadMore();
            }
        } else {
            canLoadMore = true;
            if (adapter.getLoadMoreView() != null) {
                adapter.getLoadMoreView().startLoading();
            }
        }

        // The first non-empty page makes the hidden list visible, animated from the frame's height
        // to 0 after a lazy load.
        if (page == 1 && !Tools.isListEmpty(objects)) {
            if (isLazyLoad) {
                isLazyLoad = false;
                AnimationUtil.translateY(recyclerView, ptrFrame.getHeight(), 0f);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the filters so later refresh, retry and paging requests reuse them, then reloads page
     * 1; unlike the other loads it passes true and an empty type to the presenter.
     */
    public void applyFilter(String sortType, String sortOrder, String categoryId, String keyword) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        this.categoryId = categoryId;
        this.keyword = keyword;

        page = 1;
        if (presenter != null) {
            if ("collection".equals(type)) {//收藏夹
                presenter.loadFavorites(page, false, "fav_buynow");
            } else {
                presenter.loadAuctionsWithFilters(true, page, "", this.categoryId, this.sortType, this.sortOrder, keyword, productType);

                if (!TextUtils.isEmpty(this.categoryId) && !"0".equals(this.categoryId)) {
                    presenter.loadTemplate(this.categoryId);
                }
            }
        }
    }

    /**
     * Replaces the content with recommended items; null or empty results leave the list unchanged.
     */
    @Override
    public void showRecommend(FollowRecommendEntity entity) {
        if (entity == null || Tools.isListEmpty(entity.list)) {
            return;
        }

        ArrayList<Object> objects = new ArrayList<>();
        objects.addAll(entity.list);
        adapter.refreshContentList(objects);
    }

    /**
     * Only a response with code "200" changes the header; an empty template list still replaces
     * the header with nothing.
     */
    @Override
    public void showTemplate(TemplateEntity entity) {
        if (!"200".equals(entity.code)) {
            return;
        }
        if (adapter == null) {
            return;
        }
        ArrayList<Object> objects = new ArrayList<>();
        if (!Tools.isListEmpty(entity.list)) {
            objects.addAll(entity.list);
        }
        adapter.refreshHeaderList(objects);
    }


    /**
     * When the first fully visible item of the first span is already 0, the action reloads instead
     * of scrolling.
     */
    @Override
    public void scrollToTop() {
        if (layoutManager == null || recyclerView == null) {
            return;
        }
        int[] firstPos = new int[2];
        firstPos = layoutManager.findFirstCompletelyVisibleItemPositions(firstPos);
        int lastVisibleItem = findFirstPosition(firstPos);

        if (lastVisibleItem == 0) {
            reLoadData();
        } else {
            // A list more than ten items down jumps to item 10 first, so the smooth scroll covers
            // at most ten items.
            if (lastVisibleItem > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Returns the largest span position, for example {7, 9} gives 9.
     */
    private int findMaxPosition(int[] positions) {
        int pos = positions[0];
        for (int p : positions) {
            pos = p > pos ? p : pos;
        }
        return pos;
    }

    /**
     * Only the first span is read.
     */
    private int findFirstPosition(int[] positions) {
        return positions[0];
    }

    /**
     * Ends the refresh animation and shows retry in the load-more view; canLoadMore stays false,
     * so only onRetry requests the failed page again.
     */
    @Override
    public void onLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (adapter.getLoadMoreView() != null) {
            adapter.getLoadMoreView().showRetryView();
            adapter.getLoadMoreView().setRetryListener(this);
        }
    }

    /**
     * Works on the list returned by getContentList and then notifies the adapter; non-auction
     * entries such as ads are skipped.
     */
    @Override
    public void onAuctionDeleted(String cpid) {
        if (adapter != null) {
            ArrayList<Object> list = adapter.getContentList();
            // The first bean with this cpid is removed.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i) instanceof MicAuctionBean) {
                    MicAuctionBean bean = (MicAuctionBean) list.get(i);
                    if (bean.cpid.equals(cpid)) {
                        list.remove(bean);
                        this.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Undoes the optimistic toggle made in onPraiseClick on currentBean, which must be set; the
     * count is never taken below zero.
     */
    @Override
    public void revertPraise() {
        if (!currentBean.ifup) {
            currentBean.ifup = true;
            currentBean.ups++;
        } else {
            currentBean.ifup = false;
            if (currentBean.ups > 0) {
                currentBean.ups--;
            }
        }
    }

    @Override
    public void onPraiseFailed() {
        revertPraise();
    }


    /**
     * The menu popup is built once, on the first share click, and reused afterwards.
     */
    @Override
    public void onShareClick(View target, MicAuctionBean bean) {

        currentBean = bean;
        if (menuPopupWindow == null) {
            menuPopupWindow = createMenuPopup();
        }
        if (menuPopupWindow != null) {
            menuPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * The praise toggles and counts update before the request returns; onPraiseFailed reverts them
     * through revertPraise.
     */
    @Override
    public void onPraiseClick(View target, MicAuctionBean bean) {
        menuAnchor = target;
        currentBean = bean;

        if (bean.ifup) {
            //取消赞
            bean.ifup = false;
            bean.ups--;
        } else {
            bean.ifup = true;
            bean.ups++;
        }

        // The view is not redrawn here; the timer's refresh of visible items does not touch praise
        // counts, so any display change depends on the adapter.
        if (presenter != null) {
            presenter.praiseAuction(bean.cpid);
        }
    }

    /**
     * 创建弹窗界面
     */
    private MenuPopupWindow createMenuPopup() {
        // Returns null while no item is selected, which onShareClick then skips.
        if (currentBean == null) {
            return null;
        }
        MenuPopupWindow window = new MenuPopupWindow(getActivity());

        // Height is 50 dp per menu item plus 20 dp; for example density 2 and 4 items give 100 * 4
        // + 40 = 440 px.
        int height = (Math.round(50 * LandaRioApplication.density)) * menuAdapter.getItemCount() + Math.round(20 * LandaRioApplication.density);
        window.setAdapter(menuAdapter, height);

        return window;
    }

    /**
     * Requests the current page again, which for a failed next page is the already incremented
     * number; the template is fetched only on page 1.
     */
    @Override
    public void onRetry(View v) {
        if (presenter != null) {
            if ("collection".equals(type)) {//收藏夹
                presenter.loadFavorites(page, false, "fav_buynow");
            } else {
                presenter.loadAuctionsWithFilters(false, page, type, categoryId, sortType, sortOrder, keyword, productType);

                if (!TextUtils.isEmpty(categoryId) && !"0".equals(categoryId) && page == 1) {
                    presenter.loadTemplate(categoryId);
                }
            }
        }
    }

    /**
     * Module clicks are forwarded only when the host is AuctionListCategoryActivity; otherwise
     * they are ignored.
     */
    @Override
    public void onItemClick(View target, ModuleBean bean) {
        if (bean != null && getActivity() instanceof AuctionListCategoryActivity) {
            ((AuctionListCategoryActivity) getActivity()).applyModule(bean);
        }
    }

    /**
     * Looks for the first auction item with the event bean's cpid; an unpublished event puts the
     * cloned bean at that index and removes the old one, and a published event only removes it.
     */
    @Subscribe
    public void onEvent(MicAuctionEvent event) {
        if (event == null || event.getBean() == null) {
            return;
        }

        // A clone is stored, so later timer changes to the list item do not alter the bean the
        // event carries.
        MicAuctionBean bean = event.getBean().clone();
        if (adapter != null) {
            ArrayList<Object> list = adapter.getContentList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i) instanceof MicAuctionBean) {
                    MicAuctionBean target = (MicAuctionBean) list.get(i);
                    if (target.cpid.equals(bean.cpid)) {
                        if (!event.isPublished()) {
                            list.add(i, bean);
                        }
                        list.remove(target);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


    /**
     * Each tick counts down every auction bean in the content and then redraws only the visible
     * children.
     */
    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            // Reposting first keeps the one-second cadence until the handler's callbacks are
            // removed in showAuctionList or onDestroyView.
            handler.postDelayed(this, 1000);

            if (adapter != null && !Tools.isListEmpty(adapter.mContentList)) {
                for (Object object : adapter.mContentList) {
                    if (object instanceof MicAuctionBean) {
                        MicAuctionBean bean = (MicAuctionBean) object;
                        if (bean.type == 2) {
                            updateJiangbaTimer(bean);
                        } else {
                            updateNormalTimer(bean);
                        }
                    }
                }
                refreshVisibleItems();
            }
        }
    }

    /**
     * 更新降拍日时间
     *
     * @param bean
     */
    private void updateJiangbaTimer(MicAuctionBean bean) {
        // Only type-2 beans with status 1 and jbOption.stock_status 1 tick; values that fail to
        // parse stay 0.
        if (bean == null || bean.jbOption == null || bean.type != 2 || bean.jbOption.stock_status != 1) {
            return;
        }
        if (bean.status != 1) {
            return;
        }
        if (bean.displaytime > 0) {
            float bp = 0, cp = 0, sp = 0;
            try {
                bp = Float.valueOf(bean.baseprice);
                cp = Float.valueOf(bean.curprice);
                sp = Float.valueOf(bean.stepprice);
            } catch (Exception e) {

            }
            bean.displaytime--;
            // A drop happens when the remaining time is a multiple of time_period, for example 120
            // with a period of 60.
            if (bean.displaytime % bean.time_period == 0) {
                // The price falls by stepprice but not below baseprice: cp 100, sp 10, bp 95 gives
                // "95.0", since float concatenation keeps one decimal.
                if (cp - sp < bp) {//如果下降减价后的价格小于底价，就取底价，否则取下降减价后的价格
                    bean.curprice = bp + "";
                } else {
                    // A non-zero change_second skips one drop and is cleared, so the next period
                    // boundary drops as usual.
                    if (bean.change_second == 0) {
                        bean.curprice = cp - sp + "";
                    } else {
                        bean.change_second = 0;
                    }
                }
            }
        } else {
            bean.displaytime = 0;
        }

    }

    /**
     * 更新普通拍品计时
     *
     * @param bean
     */
    private void updateNormalTimer(MicAuctionBean bean) {
        //定时器
        if (bean == null || bean.type != 1 || bean.status != 1) {
            return;
        }
        //刷新时间
        if (bean.displaystatus == 0 || bean.displaystatus == 1) {
            // Only type-1, status-1 beans with displaystatus 0 or 1 count down, one second per
            // tick, never below 0.
            if (bean.displaytime > 0) {
                bean.displaytime--;
            } else {
                bean.displaytime = 0;
            }
        }

    }

    /**
     * Only attached children are redrawn, and only those whose tag is a MicAuctionBean; other rows
     * keep their views until rebound.
     */
    private void refreshVisibleItems() {
        if (layoutManager == null) {
            return;
        }

        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = layoutManager.getChildAt(i);
            if (childView != null && childView.getTag() instanceof MicAuctionBean) {
                MicAuctionBean bean = (MicAuctionBean) childView.getTag();
                if (bean.type == 2) {
                    updateJiangbaView(bean, childView);
                } else {
                    updateTimeText(bean, childView);
                }
            }
        }
    }

    /**
     * update jiangba auction view
     *
     * @param bean
     * @param view
     */
    private void updateJiangbaView(MicAuctionBean bean, View view) {
        // Uses the same guards as updateJiangbaTimer so the view changes only for beans that are
        // ticking.
        if (bean == null || bean.jbOption == null || bean.type != 2 || bean.jbOption.stock_status != 1) {
            return;
        }
        if (bean.status != 1) {
            return;
        }

        float bp = 0, cp = 0, sp = 0, cap = 0;
        try {
            bp = Float.valueOf(bean.baseprice);
            cp = Float.valueOf(bean.curprice);
            sp = Float.valueOf(bean.stepprice);
            cap = Float.valueOf(bean.capprice);
        } catch (Exception e) {

        }

        JiangBaProgress progressBar = (JiangBaProgress) view.findViewById(R.id.jiangba_item_progress);
        TextView timeText = (TextView) view.findViewById(R.id.jiangba_item_time_text);
        TextView priceText = (TextView) view.findViewById(R.id.jiangba_item_price_text);

        if (timeText != null) {
            // Shows the time left until the next drop: 125 seconds remaining with a period of 60
            // passes 5.
            timeText.setVisibility(bean.displaytime == 0 ? View.GONE : View.VISIBLE);
            timeText.setText(TimeUtils.formatDropCountdown(bean.displaytime % bean.time_period, "以后降到"));
        }


        // Progress and price are redrawn only on drop ticks; progress is (cp - bp) / (cap - bp),
        // for example 150, 100 and 200 give 0.5.
        if (progressBar != null && bean.displaytime % bean.time_period == 0) {
            if (!isScrolling) {
                progressBar.setProgressAnimated((cp - bp) / (cap - bp), true);
            } else {
                progressBar.setProgress((cp - bp) / (cap - bp));
            }

            try {
                progressBar.setText(priceFormat.format(cp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the price after the next drop, floored at baseprice, and only while change_second
        // is 0; the timer already lowered curprice on this tick.
        if (priceText != null && bean.displaytime % bean.time_period == 0 && bean.change_second == 0) {
            String text = "";
            float price = cp - sp;
            try {
                if (price < bp) {
                    price = bp;
                }
                text = priceFormat.format(price);

                priceText.setVisibility(bean.status == 1 && bean.displaytime > 0 ? View.VISIBLE : View.GONE);
                priceText.setText("￥" + text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * update normal time text
     *
     * @param bean
     * @param view
     */
    private void updateTimeText(MicAuctionBean bean, View view) {
        // A type-1 item with displaystatus 0 shows a time-to-start countdown, type 3 shows a fixed
        // status text for statuses 1 to 3, and any other item shows a time-to-end countdown only
        // while its status is 1.
        TextView timeText = (TextView) view.findViewById(R.id.time_text);
        if (timeText != null) {
            if (bean.displaystatus == 0 && bean.type == 1) {
                timeText.setText("距开始" + TimeUtils.formatCountdown(bean.displaytime));
            } else {
                if (bean.type == 3) {
                    if (bean.status == 1) {
                        timeText.setText("进行中");
                    } else if (bean.status == 2) {
                        timeText.setText("已被拍");
                    } else if (bean.status == 3) {
                        timeText.setText("已流拍");
                    }
                } else {
                    if (bean.status == 1) {
                        timeText.setText("距结束" + TimeUtils.formatCountdown(bean.displaytime));
                    }
                }
            }
        }
    }


    /**
     * Builds three share entries and a cancel footer; the third entry copies the link, or builds
     * the product template when the "to" argument is "yikoujia".
     */
    private void initMenu() {
        menuAdapter = new MenuAdapter(getActivity());

        ArrayList<MenuBean> list = new ArrayList<>();

        MenuBean friendCircle = new MenuBean();
        friendCircle.title = "分享到朋友圈";
        friendCircle.action = "wechat_frient";
        list.add(friendCircle);

        MenuBean friend = new MenuBean();
        friend.title = "分享给微信好友";
        friend.action = "wechat";
        list.add(friend);

        MenuBean copy = new MenuBean();
        if ("yikoujia".equals(target)) {
            copy.title = "复制商品信息";
            copy.action = "template";
        } else {
            copy.title = "复制链接";
            copy.action = "copy";
        }
        list.add(copy);

        menuAdapter.refreshContentList(list);


        ArrayList<MenuBean> footer = new ArrayList<>();
        MenuBean cancel = new MenuBean();
        cancel.title = getString(R.string.cancle);
        cancel.action = "cancle";

        footer.add(cancel);
        menuAdapter.refreshFooterList(footer);


        // Every menu click dismisses the popup after its action, including the cancel footer,
        // which has no action of its own.
        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean entity) {
                if ("wechat_frient".equals(entity.action)) {

                    // Share entries need a BaseActivity host with a non-null mShare; otherwise
                    // nothing is shared.
                    if (BaseActivity.class.isInstance(getActivity())) {
                        if (((BaseActivity) getActivity()).mShare != null) {
                            shareTo(1);
                        }
                    }

                } else if ("wechat".equals(entity.action)) {

                    if (BaseActivity.class.isInstance(getActivity())) {
                        if (((BaseActivity) getActivity()).mShare != null) {
                            shareTo(0);
                        }
                    }

                } else if ("copy".equals(entity.action)) {
                    if (currentBean == null || currentBean.share == null) {
                        ToastUtil.showToast("复制失败");
                    } else {
                        ToastUtil.showToast("复制成功");
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, currentBean.share.url));
                    }
                } else if ("template".equals(entity.action)) {
                    if (currentBean == null || currentBean.share == null) {
                        ToastUtil.showToast("复制失败");
                    } else {
                        // The template text is content, a price line labelled by type 1, 2 or 3,
                        // and the share URL; any other type leaves it empty, and the same text
                        // goes to the popup and the clipboard.
                        shareText = new StringBuilder();
                        if (templatePopupWindow == null) {
                            initTemplatePopup();
                        }
                        if (currentBean.type == 1) {
                            shareText.append(currentBean.content).append("\n")
                                    .append("起拍价:\u00a5").append(currentBean.baseprice).append("\n")
                                    .append("竞拍地址:").append(currentBean.share.url);

                        } else if (currentBean.type == 2) {
                            shareText.append(currentBean.content).append("\n")
                                    .append("底价:\u00a5").append(currentBean.baseprice).append("\n")
                                    .append("竞拍地址:").append(currentBean.share.url);
                        } else if (currentBean.type == 3) {
                            shareText.append(currentBean.content).append("\n")
                                    .append("一口价:\u00a5").append(currentBean.baseprice).append("\n")
                                    .append("竞拍地址:").append(currentBean.share.url);
                        }
                        templatePopupWindow.setContentText(shareText.toString());
                        templatePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

                        //把内容复制到剪切板
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, shareText.toString()));

                    }
                }

                if (menuPopupWindow != null) {
                    menuPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Fills the reused shareContent from currentBean.share and sends it through the host's mShare;
     * a completed share also dismisses the menu.
     */
    private void shareTo(int platForm) {
        if (currentBean == null || currentBean.share == null) {
            return;
        }
        shareContent.title = currentBean.share.title;
        // 0 微信好友, 1 朋友圈
        if (platForm == 0 || platForm == 1) {
            // Both platforms used here, 0 and 1, get "&" appended to the URL; other values would
            // send it unchanged.
            shareContent.url = currentBean.share.url + "&";
        } else {
            shareContent.url = currentBean.share.url;
        }
        shareContent.imageUrl = currentBean.share.pic;
        shareContent.content = currentBean.share.content;
        shareContent.type = currentBean.share.type;

        if (BaseActivity.class.isInstance(getActivity())) {
            if (((BaseActivity) getActivity()).mShare != null) {
                ((BaseActivity) getActivity()).mShare.shareWithCallback(platForm, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onShareComplete() {
                        //分享成功
                        if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
                            menuPopupWindow.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化微信模版
     */
    private void initTemplatePopup() {
        // The popup is created once, on the first template action, and keeps its listener.
        templatePopupWindow = new WechatTemplatePopupWindow(getActivity());
        templatePopupWindow.setOnBtnClickListener(new WechatTemplatePopupWindow.OnBtnClickListener() {
            @Override
            public void onBtnClick(View target, String action) {

                // "left" dismisses the popup; any other button opens the "openwechat" link through
                // TransferHelper.
                if ("left".equals(action)) {
                    templatePopupWindow.dismiss();
                } else {
                    //跳转到微信
                    TransferHelper.openLink(getActivity(), "openwechat");
                }
            }
        });
    }

}
