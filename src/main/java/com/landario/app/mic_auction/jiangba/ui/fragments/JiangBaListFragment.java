/*
 * Shows a paged, pull-to-refresh list of auction items with a session countdown and item prices
 * that drop once per timed period. onAttach reads the type and uid arguments, onCreate builds the
 * presenter and adapter, and onViewCreated sets up refresh, scrolling and, only inside
 * JiangBaListActivity, the filter bar before calling presenter.start. Every load request sends the
 * shared page, orderBy, orderDirection and categoryId fields, which refresh, bottom scrolling,
 * sort clicks and category picks change. The presenter answers through showAuctionList,
 * onLoadFailed and showCategories. showAuctionList restarts a one-second TimerRunnable that
 * updates seriesTime and the item beans and then redraws the visible rows. A MicAuctionEvent from
 * EventBus replaces or removes the matching item.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.mic_auction.adapters.AuctionCategoryAdapter;
import com.landario.app.mic_auction.jiangba.adapters.BaAdapter;
import com.landario.app.mic_auction.jiangba.bean.JbOptionBean;
import com.landario.app.mic_auction.jiangba.contract.JiangBaListContract;
import com.landario.app.mic_auction.jiangba.presenter.JiangBaListPresenter;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaListActivity;
import com.landario.app.mic_auction.jiangba.ui.widget.JiangBaProgress;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.AuctionCategoryPopupWindow;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ContextUtil;
import com.landario.library.widget.LoadMoreView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view callbacks and as the load-more footer's retry listener, so a
 * failed page can be requested again through onRetry.
 */
public class JiangBaListFragment extends BaseFragment implements JiangBaListContract.View, LoadMoreView.LoadFailedReTryListener {

    /**
     * Written by the scroll listener and read by refreshItemTimers, which animates the progress
     * bar only while the list is idle.
     */
    private boolean isScrolling;
    /**
     * Both values come from each list response; seriesStatus 0, 1 and 2 select the countdown
     * prefix, and any other value leaves downTimeText unchanged.
     */
    private int seriesStatus;//场次状态
    private int seriesTime;//场次倒计时秒数
    @Bind(R.id.jiangba_down_time_text)
    TextView downTimeText;//顶部场次倒计时
    @Bind(R.id.jiangba_list_filter_layout)
    LinearLayout filterLayout;//筛选条件栏
    @Bind(R.id.jiangba_filter_total)
    TextView totalText;//筛选条件 全部
    @Bind(R.id.jiangba_filter_price_layout)
    RelativeLayout filterPriceLayout;//筛选条件 降价
    @Bind(R.id.jiangba_filter_price_text)
    TextView filterPriceText;
    @Bind(R.id.jiangba_filter_category_layout)
    RelativeLayout filterCategoryLayout;//筛选条件 分类总布局
    @Bind(R.id.jiangba_filter_category_text)
    TextView filterCategoryText;
    @Bind(R.id.jiangba_line_view)
    View lineView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fragment_ptr_frame)
    PtrClassicFrameLayout ptrFrame;//下拉刷新
    @Bind(R.id.empty_text)
    TextView emptyText;//空数据提示
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;//空数据布局
    /**
     * Created in onCreate; callers still check for null before each request.
     */
    JiangBaListContract.Presenter presenter;
    private EventBus eventBus;
    /**
     * Once set, category clicks open the popup straight away instead of calling loadCategories.
     */
    private AuctionCategoryEntity categoryEntity;//分类数据，请求一次后缓存
    private AuctionCategoryPopupWindow categoryPopup;//分类弹窗
    private AuctionCategoryAdapter categoryAdapter;//分类适配器
    /**
     * listType and userId come from the arguments and may be null without them. categoryId stays
     * null until a category is picked and is sent as is.
     */
    private String listType, userId, categoryId;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private BaAdapter auctionAdapter;
    /**
     * Both start null, become empty strings after the "all" click, and become "endtime" with "asc"
     * or "desc" after a price click.
     */
    private String orderBy;//排序字段
    private String orderDirection;//排序方式
    private static final int SORT_NONE = 0; //降价排序状态
    private static final int SORT_ASC = 1;
    private static final int SORT_DESC = 2;
    private int sortState = SORT_NONE;
    /**
     * Reset to 1 by refresh and by every filter change, incremented by bottom scrolling.
     * showAuctionList replaces the list when it is 1 and appends otherwise.
     */
    private int page = 1;//当前页数
    private boolean isAtTop = true;
    private boolean isRefreshing = false;
    /**
     * Set to false when a next-page request goes out, so only one request is made per page. Only a
     * response with at least three items sets it back to true.
     */
    private boolean hasMore = true;
    private View rootView;
    /**
     * All timer ticks run through this handler. removeCallbacksAndMessages(null) clears every
     * pending tick in showAuctionList and onDestroyView.
     */
    private Handler handler = new Handler();
    private TimerRunnable timerRunnable = new TimerRunnable();
    /**
     * "#.00" keeps two decimals but no forced leading zero, so 12.5 prints "12.50" and 0.5 prints
     * ".50".
     */
    DecimalFormat priceFormat = new DecimalFormat("#.00");//保留两位小数

    /**
     * Reschedules itself at the start of each run, so the loop continues until the handler's
     * callbacks are removed.
     */
    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            // Once seriesTime reaches 0 it is pinned to -1. Each later tick goes to -2 and back to
            // -1, so ptrFrame.autoRefresh() is called every second until showAuctionList sets a new
            // seriesTime. For example, 3 gives 2, then 1, then -1 with the call.
            seriesTime--;
            if (seriesTime <= 0) {
                seriesTime = -1;
                if (ptrFrame != null) {
                    ptrFrame.autoRefresh();
                }
            }
            if (auctionAdapter != null) {
                if (!Tools.isListEmpty(auctionAdapter.mContentList)) {
                    for (Object object : auctionAdapter.mContentList) {
                        if (!(object instanceof MicAuctionBean)) {
                            continue;
                        }
                        MicAuctionBean itemBean = (MicAuctionBean) object;
                        if (itemBean == null) continue;
                        float basePrice = 0;
                        float baseStep = 0;
                        float curPrice = 0;
                        // Parsed in order base, current, step. A failure leaves that value and
                        // every later one at 0; for example, a bad curprice makes both curPrice
                        // and baseStep 0.
                        try {
                            basePrice = Float.valueOf(itemBean.baseprice);
                            curPrice = Float.valueOf(itemBean.curprice);
                            baseStep = Float.valueOf(itemBean.stepprice);
                        } catch (Exception e) {

                        }
                        JbOptionBean option = itemBean.jbOption;
                        // A price step happens when the decremented displaytime is a multiple of
                        // time_period, and time_period must be nonzero because % by zero throws.
                        // If the step would go below the base price, curprice is clamped to it.
                        // Otherwise, change_second 0 lowers curprice by one step, and a nonzero
                        // change_second is cleared so this step is skipped. For example, with
                        // curprice 100, step 10, base 85 and period 5, displaytime 10 gives "90.0"
                        // and 5 gives "85.0", because 80 is below 85.
                        if (itemBean.displaytime > 0) {
                            itemBean.displaytime--;
                            if (itemBean.displaytime % itemBean.time_period == 0 && option != null && option.stock_status == 1) {
                                if (curPrice - baseStep < basePrice) {
                                    itemBean.curprice = basePrice + "";
                                } else if (itemBean.change_second == 0) {
                                    itemBean.curprice = curPrice - baseStep + "";
                                } else {
                                    itemBean.change_second = 0;
                                }
                            }
                        } else {
                            // Negative values are pinned to 0, so an item stops counting and
                            // dropping once its time runs out.
                            itemBean.displaytime = 0;
                        }
                    }
                }
                // Runs once per tick, after every bean is updated, so the rows show the new values
                // together.
                refreshItemTimers();
            }
        }
    }

    /**
     * 创建只带列表类型的实例
     *
     * @param type 当前列表类型
     */
    public static JiangBaListFragment newInstance(String type) {
        // Delegates with an empty uid, so "uid" is always present in the arguments.
        return newInstance(type, "");
    }

    /**
     * 静态方法，参数初始化，注意用户商品的type和uid
     *
     * @param type 列表类型
     * @param uid  用户id
     */
    public static JiangBaListFragment newInstance(String type, String uid) {
        // The "type" and "uid" keys must match the ones onAttach reads back.
        JiangBaListFragment fragment = new JiangBaListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 读取参数，用于fragment取值初始化
     */
    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreate, so the presenter built there receives these values, or nulls when
        // no arguments were set.
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getString("type");
            userId = bundle.getString("uid");
        }
    }

    /**
     * 初始化presenter和适配器
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new JiangBaListPresenter(((BaseActivity) getActivity()), this, listType, userId);
        // One adapter per fragment instance; it outlives the view and is reattached in
        // initRecyclerView.
        auctionAdapter = new BaAdapter(getActivity(), "list");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_jiangba_list_fragment_layout, null);
        // Fills the @Bind fields. The EventBus registration below is paired with the unregister
        // call in onDestroyView.
        ButterKnife.bind(this, view);
        //注册EventBus
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * 下拉刷新
         */
        initPullRefresh();

        /**
         * 初始化recyclerview
         */
        initRecyclerView();

        // Filter listeners are attached only in this branch, so sorting and category filtering
        // work only when hosted by JiangBaListActivity.
        if (getActivity() instanceof JiangBaListActivity) {
            filterLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            initFilterClicks();
        } else {
            filterLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // Resetting page before start makes the first response replace the content rather than
        // append to it.
        page = 1;
        if (null != presenter) {
            presenter.start();
        }
    }

    private void initPullRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads page 1 with the current sort and category, passing false
                // where filter clicks pass true.
                isRefreshing = true;
                page = 1;
                if (presenter != null) {
                    presenter.loadFilteredAuctions(page, false, orderBy, orderDirection, categoryId);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returns isAtTop, which starts true, as the list opens at the top, and is then
                // updated only in the scroll listener.
                return isAtTop;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(auctionAdapter);

        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Top and bottom checks run only when scrolling stops, so isAtTop and paging
                // update once per gesture rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    //滑到顶部问题
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // At top means position 0 is first and its Y equals its top margin; with a
                    // margin of 8, a Y of 8 counts as the top and a Y of 3 does not.
                    if (firstVisibleItem == 0) {
                        View firstVisibleItemView = layoutManager.getChildAt(0);
                        if (null != firstVisibleItemView) {
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstVisibleItemView.getLayoutParams();
                            //第一个item的位置等于其上边距时视为到顶
                            isAtTop = firstVisibleItemView.getY() == layoutParams.topMargin;
                        } else {
                            isAtTop = false;
                        }
                    } else {
                        isAtTop = false;
                    }

                    //滑到底部自动加载更多
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (hasMore) {
                        lastVisibleItem += 1;
                        if (lastVisibleItem == auctionAdapter.getItemCount()) {
                            // Cleared before the request, so repeated idle states cannot request
                            // the same page twice before a response arrives.
                            hasMore = false;
                            page++;
                            if (null != presenter) {
                                presenter.loadFilteredAuctions(page, false, orderBy, orderDirection, categoryId);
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

    private void initFilterClicks() {
        //全部点击
        totalText.setSelected(true);
        totalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort and page are reset only when a presenter exists. categoryId is kept, so
                // "all" clears the sort but not the category.
                if (null != presenter) {
                    sortState = SORT_NONE;
                    page = 1;
                    orderBy = "";
                    orderDirection = "";
                    presenter.loadFilteredAuctions(page, true, orderBy, orderDirection, categoryId);
                }
                updateFilterState();
            }
        });
        //降价点击
        filterPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //两次点击，正序和倒序循环
                if (sortState == SORT_ASC) {
                    sortState = SORT_DESC;
                } else {
                    sortState = SORT_ASC;
                }

                orderBy = "endtime";
                if (sortState == SORT_ASC) {
                    orderDirection = "asc";
                } else {
                    orderDirection = "desc";
                }

                page = 1;

                if (null != presenter) {
                    presenter.loadFilteredAuctions(page, true, orderBy, orderDirection, categoryId);
                }
                updateFilterState();
            }
        });
        //分类点击
        filterCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without cached categories, the click only requests them; showCategories then
                // caches them and opens the popup.
                if (null != categoryEntity) {
                    if (null == categoryPopup) {
                        initCategoryPopup();
                    }
                    categoryAdapter.refreshContentList(categoryEntity.list);
                    if (ContextUtil.isActivityAlive(getActivity())) {
                        View decorView = getActivity().getWindow().getDecorView();
                        categoryPopup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    }
                } else if (null != presenter) {
                    presenter.loadCategories();
                }
            }
        });
    }

    /**
     * Derives every filter indicator from sortState and the category label. It must run after any
     * label change to see the new text.
     */
    private void updateFilterState() {
        //全部只在未按降价排序时选中
        totalText.setSelected(sortState == SORT_NONE);
        // Enabled distinguishes descending from ascending, while selected marks that any price
        // sort is active.
        filterPriceText.setEnabled(sortState == SORT_DESC);
        //降价在正序或倒序时选中
        filterPriceText.setSelected(sortState == SORT_ASC || sortState == SORT_DESC);
        //分类文字不是默认的"筛选"时选中
        filterCategoryText.setSelected(!"筛选".equals(filterCategoryText.getText().toString()));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 列表数据返回，刷新头部、列表和倒计时
     */
    @Override
    public void showAuctionList(final MicAuctionListEntity entity) {
        // Ends any pull-refresh in progress, whether the response came from refresh, paging or a
        // filter.
        isRefreshing = false;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        if (handler != null) {
            // Removing pending ticks before posting keeps a single timer loop. Because post runs
            // soon, the first tick decrements at once; a series_time of 60 shows 59 first.
            handler.removeCallbacksAndMessages(null);
            handler.post(timerRunnable);
        }

        seriesStatus = entity.series_status;
        seriesTime = entity.series_time;

        // Headers are a wrapped banner list, the comment tip and the order tip. An empty header
        // list leaves the adapter's previous headers in place.
        ArrayList<Object> topList = new ArrayList<Object>();
        if (!Tools.isListEmpty(entity.banner)) {
            BannerEntity bannerEntity = new BannerEntity();
            bannerEntity.list = entity.banner;
            topList.add(bannerEntity);
        }
        if (!TextUtils.isEmpty(entity.comment_tip)) {
            topList.add(entity.comment_tip);
        }
        if (entity.ordertip != null) {
            topList.add(entity.ordertip);
        }

        if (!Tools.isListEmpty(topList)) {
            auctionAdapter.refreshHeaderList(topList);
        }

        // Only a first page scrolls to the top and decides between the list and the empty view;
        // the empty text changes only for the "subscribe" type.
        if (page == 1) {
            recyclerView.scrollToPosition(0);
            if (!Tools.isListEmpty(entity.list) || !Tools.isListEmpty(topList)) {
                emptyLayout.setVisibility(View.GONE);
                ptrFrame.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                ptrFrame.setVisibility(View.GONE);
                if ("subscribe".equals(listType)) {
                    emptyText.setText("您没有订阅提醒呦");
                }
            }

            //获取用户名，判断是否是我的竞拍
            if (!Tools.isListEmpty(entity.list)) {
                // Both values come from the first item. The user name is passed only when it
                // differs from the signed-in name, while the uid is always passed.
                String username = entity.list.get(0).username;
                if (!LandaRioApplication.userName.equals(username)) {
                    auctionAdapter.setUserName(username);
                }
                auctionAdapter.setUserId(entity.list.get(0).uid);
            }
            //清空原数据，刷新为当前数据
            ArrayList<Object> entityList = new ArrayList<Object>();
            // Copies into an Object list for the adapter; a null list becomes an empty one.
            if (entity.list != null) entityList.addAll(entity.list);
            auctionAdapter.refreshContentList(entityList);
        } else {
            ArrayList<Object> entityList = new ArrayList<Object>();
            if (entity.list != null) entityList.addAll(entity.list);
            auctionAdapter.appendListDataToContentList(entityList);
        }

        // With fewer than three items, hasMore keeps its prior value and the footer is hidden;
        // three or more re-enable paging and show the loading footer.
        if (!Tools.isListEmpty(entity.list) && entity.list.size() >= 3) {
            hasMore = true;
            if (null != auctionAdapter.getLoadMoreView()) {
                auctionAdapter.getLoadMoreView().startLoading();
            }
        } else {
            if (null != auctionAdapter.getLoadMoreView()) {
                auctionAdapter.getLoadMoreView().hideLoadMore();
            }
        }
    }

    @Override
    public void reLoadData() {
        //触发一次页面下拉刷新，即可重新加载数据
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    public void scrollToTop() {
        if (null != recyclerView) {
            //已在顶部则刷新，否则滚回顶部，离顶部较远时先跳到第4项
            int firstCompletePos = layoutManager.findFirstCompletelyVisibleItemPosition();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            if (firstCompletePos == 0) {
                reLoadData();
            } else if (firstVisiblePos <= 4) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(4);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    //刷新顶部场次倒计时，以及可见item的时间、进度和价格
    private void refreshItemTimers() {

        if (seriesStatus == 0) {//未开始
            downTimeText.setText(TimeUtils.formatSessionCountdown(seriesTime, "距离本场开始还有"));
        } else if (seriesStatus == 1) {//进行中
            downTimeText.setText(TimeUtils.formatSessionCountdown(seriesTime, "距离本场结束还有"));
        } else if (seriesStatus == 2) {//等待下场
            downTimeText.setText(TimeUtils.formatSessionCountdown(seriesTime, "距离下场开始还有"));
        }
        if (layoutManager != null) {
            int count = layoutManager.getChildCount();//获取当前页面的view数量

            for (int i = 0; i < count; i++) {
                View itemView = layoutManager.getChildAt(i);
                if (itemView != null && MicAuctionBean.class.isInstance(itemView.getTag())) {
                    MicAuctionBean bean = (MicAuctionBean) itemView.getTag();
                    if (2 == bean.type) {
                        JbOptionBean option = bean.jbOption;
                        float basePrice = 0;
                        float curPrice = 0;
                        float baseStep = 0;
                        float capPrice = 0;
                        // Same parse order as the timer, with capPrice last, so a failure zeroes
                        // that value and all later ones.
                        try {
                            basePrice = Float.valueOf(bean.baseprice);
                            curPrice = Float.valueOf(bean.curprice);
                            baseStep = Float.valueOf(bean.stepprice);
                            capPrice = Float.valueOf(bean.capprice);
                        } catch (Exception e) {

                        }
                        JiangBaProgress priceProgress = (JiangBaProgress) itemView.findViewById(R.id.jiangba_item_progress);
                        TextView itemTimeText = (TextView) itemView.findViewById(R.id.jiangba_item_time_text);
                        TextView itemDownPriceText = (TextView) itemView.findViewById(R.id.jiangba_item_price_text);

                        if (option != null && option.stock_status == 1) {
                            //1.进度条：滑动停止时带动画，滑动中直接设置值
                            //2.时间：直接设置值
                            //3.降价：在change_second==0 且 displaytime%time_period==0的情况下更新

                            if (bean.displaytime == 0) {
                                itemTimeText.setVisibility(View.GONE);
                            }

                            if (itemTimeText != null) {
                                // The remainder is the seconds until the next drop; displaytime 23
                                // with time_period 10 gives 3.
                                itemTimeText.setText(TimeUtils.formatDropCountdown(bean.displaytime % bean.time_period, "以后降到"));
                            }

                            // Progress is the share of the base-to-cap range; base 80, cap 120 and
                            // current 100 give 0.5. It is redrawn only on step boundaries.
                            if (priceProgress != null && bean.displaytime % bean.time_period == 0) {

                                if (!isScrolling) {//滑动停止时带动画刷新
                                    priceProgress.setProgressAnimated((curPrice - basePrice) / (capPrice - basePrice), true);
                                } else {
                                    priceProgress.setProgress((curPrice - basePrice) / (capPrice - basePrice));
                                }
                                try {
                                    priceProgress.setText("" + priceFormat.format(curPrice));
                                } catch (Exception e) {

                                }
                            }

                            if (itemDownPriceText != null && bean.displaytime % bean.time_period == 0 && bean.change_second == 0) {
                                //下一次降到的价格，不低于底价
                                float nextPrice = curPrice - baseStep;
                                if (nextPrice < basePrice) {
                                    nextPrice = basePrice;
                                }

                                // The next price is visible only when status is 1 and time
                                // remains.
                                if (bean.status != 1 || bean.displaytime <= 0) {
                                    itemDownPriceText.setVisibility(View.GONE);
                                } else {
                                    itemDownPriceText.setVisibility(View.VISIBLE);
                                }

                                try {
                                    itemDownPriceText.setText("￥" + priceFormat.format(nextPrice));
                                } catch (Exception e) {

                                }
                            }
                        } else if (option != null && option.stock_status == 0) {
                            //显示开始时间文案
                            itemTimeText.setText(option.start_human);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoadFailed() {
        //加载失败：结束下拉刷新，底部显示重试
        isRefreshing = false;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        if (null != auctionAdapter.getLoadMoreView()) {
            auctionAdapter.getLoadMoreView().showRetryView();
            auctionAdapter.getLoadMoreView().setRetryListener(this);
        }
    }

    @Override
    public void showCategories(AuctionCategoryEntity entity) {
        //缓存分类数据并弹出分类弹窗
        categoryEntity = entity;

        if (null == categoryPopup) {
            initCategoryPopup();
        }
        categoryAdapter.refreshContentList(entity.list);
        if (ContextUtil.isActivityAlive(getActivity())) {
            View decorView = getActivity().getWindow().getDecorView();
            categoryPopup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void initCategoryPopup() {
        // A new popup is built whenever none exists, but the adapter and its click listener are
        // created only once and reused.
        categoryPopup = new AuctionCategoryPopupWindow(getActivity());
        if (categoryAdapter == null) {
            categoryAdapter = new AuctionCategoryAdapter(getActivity(), "all");
            categoryAdapter.setItemClickListener(new AuctionCategoryAdapter.AuctionCategoryItemClickListener() {
                @Override
                public void onItemClick(View v, AuctionCategoryBean categoryBean) {
                    //选中分类后关闭弹窗，并按分类重新加载列表
                    if ("全部".equals(categoryBean.name)) {
                        filterCategoryText.setText("筛选");
                    } else {
                        filterCategoryText.setText(categoryBean.name);
                    }
                    filterCategoryText.setSelected(true);
                    categoryPopup.dismiss();

                    updateFilterState();
                    if (null != presenter) {
                        // A category change keeps the current sort and restarts from page 1.
                        page = 1;
                        categoryId = categoryBean.classid;
                        presenter.loadFilteredAuctions(page, true, orderBy, orderDirection, categoryId);
                    }
                }
            });
        }
        categoryPopup.setAdapter(categoryAdapter);
    }

    /**
     * 平滑滚动到列表顶部
     */
    public void backToTop() {
        if (null != recyclerView) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 根据eventbus传递的事件刷新列表：替换对应的条目，或将其移除
     */
    @Subscribe
    public void onEvent(MicAuctionEvent event) {
        if (null != event && null != event.getBean()) {
            // The list stores the result of clone() rather than the event's own bean.
            MicAuctionBean auctionBean = event.getBean().clone();
            if (null != auctionAdapter) {
                ArrayList<Object> entityList = auctionAdapter.getContentList();
                int count = entityList.size();
                // Matches on cpid and stops at the first match. An unpublished item is replaced by
                // inserting the copy at i, which shifts the old bean to i+1 before it is removed.
                // A published item is only removed. The list returned by getContentList is edited
                // in place before the adapter is notified.
                for (int i = 0; i < count; i++) {
                    if (entityList.get(i) instanceof MicAuctionBean) {
                        MicAuctionBean itemBean = (MicAuctionBean) entityList.get(i);
                        if (itemBean.cpid.equals(auctionBean.cpid)) {
                            if (!event.isPublished()) {
                                entityList.add(i, auctionBean);
                            }
                            //移除自身
                            entityList.remove(itemBean);
                            auctionAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Removing the handler's callbacks afterwards stops
        // further ticks from calling refreshItemTimers, which uses downTimeText without a null
        // check.
        ButterKnife.unbind(this);
        //反注册EventBus
        eventBus.unregister(this);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }


    @Override
    public void onRetry(View v) {
        // Repeats the last request with the current page, sort and category.
        if (presenter != null) {
            presenter.loadFilteredAuctions(page, false, orderBy, orderDirection, categoryId);
        }
    }

}
