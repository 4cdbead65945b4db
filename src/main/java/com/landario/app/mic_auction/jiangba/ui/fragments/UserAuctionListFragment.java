package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.mic_auction.jiangba.adapters.BaAdapter;
import com.landario.app.mic_auction.jiangba.contract.UserAuctionContract;
import com.landario.app.mic_auction.jiangba.presenter.UserAuctionPresenter;
import com.landario.app.mic_auction.jiangba.ui.widget.JiangBaProgress;
import com.landario.app.mic_auction.ui.widget.WechatTemplatePopupWindow;
import com.landario.app.search.ui.fragment.SearchFragment;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CutDownView;
import com.landario.app.widget.MyRecyclerView;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.MenuPopupWindow;
import com.landario.library.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * List screen for one auction list type. A once-a-second timer on the main thread counts down
 * every loaded item and redraws the rows on screen. Paging uses page, hasMore and noMoreFollow,
 * reset on refresh.
 */
public class UserAuctionListFragment extends SearchFragment
        implements ShareAndPraiseClickListener, BaAdapter.OnDeleteAuctionClickListener, UserAuctionContract.View
        , LoadMoreView.LoadFailedReTryListener {
    private boolean refreshing = false;
    private boolean hasMore = true;
    int page = 1;
    String type;//本地的列表类型
    String uid;//个人中心页用的uid
    @Bind(R.id.recycler_view)
    MyRecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.name_text)
    TextView nameText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    MenuPopupWindow menuPopupWindow;
    MenuAdapter menuAdapter;
    MicAuctionBean selectedBean;
    WechatTemplatePopupWindow templatePopupWindow;
    RecyclerView.OnScrollListener scrollListener;
    private boolean atTop = true;
    private boolean isScrolling;
    private EventBus eventBus;
    private String targetType;
    private String shareType;
    private String dataParam;
    private LinearLayoutManager layoutManager;
    private BaAdapter adapter;
    private UserAuctionContract.Presenter presenter;
    private Handler handler = new Handler();
    private TimerRunnable timerRunnable = new TimerRunnable();
    private ShareContent shareContent = new ShareContent();
    private String searchKeyword;
    /**
     * Always two decimals, e.g. 95 -> "95.00" and 82.5 -> "82.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    private String sortType = "default";
    private String sortOrder = "asc";
    private StringBuilder templateText;
    private String filterId = "0";//筛选id
    private boolean noMoreFollow;//已关注没有更多了

    /**
     * uid, targetType, fromType and data are all empty strings. An empty uid makes the "person"
     * empty state use the own-user wording.
     */
    public static UserAuctionListFragment newInstanceByType(String type) {
        return newInstance(type, "", "", "", "");
    }

    public static UserAuctionListFragment newInstance(String type, String uid, String targetType
            , String fromType, String data) {
        UserAuctionListFragment fragment = new UserAuctionListFragment();
        Bundle bundle = new Bundle();

        bundle.putString("uid", uid);
        //竞拍列表的类型
        bundle.putString("type", type);
        bundle.putString("to", targetType);
        bundle.putString("share", fromType);
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            //这个uid是个人中心页 用于查询别的用户竞拍列表
            uid = getArguments().getString("uid");
            targetType = getArguments().getString("to");
            shareType = getArguments().getString("share");
            dataParam = getArguments().getString("data");
        }

        // Built here, after the arguments are read, because the adapter takes type. With no
        // arguments, type stays null.
        adapter = new BaAdapter(activity, type);
        adapter.setShareAndPraiseListener(this);
        adapter.setDeleteListener(this);
        if ("follow".equals(type)) {
            adapter.setRefreshListener(new BaAdapter.RecommendRefreshListener() {
                @Override
                public void onRefresh(View view) {
                    if (presenter != null) {
                        presenter.loadRecommend(true);
                    }
                }
            });
        }
        // Only a "share" source highlights the first row. The first tap on share turns it off
        // again.
        adapter.setFirstItemHighlight("share".equals(shareType));

        // The copy entry depends on targetType, so the menu is built only after the arguments are
        // read.
        initMenu();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets dataParam. If that is empty, it gets the list type instead, except
        // for "person". For example, type "bid" with no data passes "bid", while type "person"
        // with no data passes the empty string.
        String param = dataParam;
        if (TextUtils.isEmpty(dataParam) && !"person".equals(type)) {
            param = type;
        }
        presenter = new UserAuctionPresenter((BaseActivity) getActivity()
                , this, param, uid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        ButterKnife.bind(this, baseView);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initPtrFrame();
        initRecyclerView();

        //收藏和出价、已关注需要特殊处理 走额外的接口
        if (!"search".equals(type) && presenter != null) {
            if ("subscribe".equals(type)) {
                page = 1;
                presenter.loadFavorites(page, true, "fav");
            } else if ("bid".equals(type)) {
                page = 1;
                presenter.loadFavorites(page, true, "offer");
            } else if ("follow".equals(type)) {
                page = 1;
                presenter.loadAuctionsWithFilters(true, page, this.type, filterId, sortType, sortOrder, "", "");
            } else if ("remind".equals(type)) {
                page = 1;
                presenter.loadFavorites(page, true, "remind");
            } else {

                presenter.start();
            }
        }

    }

    /**
     * Every refresh branch below mirrors onViewCreated, the load-more branch and onRetry. A new
     * type must be added to all four.
     */
    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets to page 1, so showAuctionList rebuilds headers and content instead
                // of appending.
                refreshing = true;
                page = 1;
                noMoreFollow = false;

                if ("search".equals(type)) {
                    presenter.searchAuctions(page, false, searchKeyword);
                } else if ("subscribe".equals(type)) {
                    presenter.loadFavorites(page, false, "fav");
                } else if ("bid".equals(type)) {
                    presenter.loadFavorites(page, false, "offer");
                } else if ("follow".equals(type)) {
                    presenter.loadAuctionsWithFilters(false, page, type, filterId, sortType, sortOrder, "", "");
                } else if ("remind".equals(type)) {
                    presenter.loadFavorites(page, false, "remind");
                } else {
                    presenter.loadAuctions(page, false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // atTop starts true, as the list opens at the top, and is then set only by the
                // scroll listener once a scroll has settled.
                return atTop;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Everything here runs only when scrolling settles. isScrolling lets
                // bindJiangBaItem skip the progress animation while a fling is in progress.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View child = layoutManager.getChildAt(0);
                        if (child != null) {
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                            // Exact float compare: atTop is true only if item 0 sits exactly at
                            // its top margin. Even a pixel of offset gives false.
                            if (child.getY() == layoutParams.topMargin) {//确保拉到scrollView顶部
                                atTop = true;
                            } else {
                                atTop = false;
                            }

                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = false;
                    }

                    // hasMore is cleared before the request, so further idle events cannot request
                    // the same page twice. Only showAuctionList sets it back, when a page brings
                    // at least 3 items.
                    if (hasMore) {
                        // Example: last fully visible position 9, +1 = 10. With 10 adapter items,
                        // the next page is requested.
                        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                        if (lastVisibleItemPosition == adapter.getItemCount()) {
                            hasMore = false;
                            page += 1;
                            if (presenter != null) {
                                if ("search".equals(type)) {
                                    presenter.searchAuctions(page, false, searchKeyword);
                                } else if ("subscribe".equals(type)) {
                                    presenter.loadFavorites(page, false, "fav");
                                } else if ("bid".equals(type)) {
                                    presenter.loadFavorites(page, false, "offer");
                                } else if ("follow".equals(type)) {//已关注
                                    // After the follow list ran out, page still goes up but
                                    // nothing is requested.
                                    if (!noMoreFollow) {
                                        presenter.loadAuctionsWithFilters(false, page, UserAuctionListFragment.this.type, filterId, sortType, sortOrder, "", "");
                                    }
                                } else if ("remind".equals(type)) {
                                    presenter.loadFavorites(page, false, "remind");
                                } else {
                                    presenter.loadAuctions(page, false);
                                }
                            }
                        }

                    }

                } else {
                    isScrolling = true;
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void reLoadData() {
        // Back to page 1 before refreshing, so the result replaces the list.
        page = 1;
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 显示拍品列表
     */
    @Override
    public void showAuctionList(MicAuctionListEntity entity) {
        // Runs for both refresh and append. page decides which one this is.
        refreshing = false;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (page == 1) {

            // Remove first, then post. This keeps exactly one timer chain; a second post would
            // tick every item twice a second.
            handler.removeCallbacksAndMessages(null);
            handler.post(timerRunnable);

            //先展示头部信息(banner 和comment_tip 仅在第一页显示)
            ArrayList<Object> header = new ArrayList<>();
            if (!Tools.isListEmpty(entity.banner)) {
                BannerEntity bannerEntity = new BannerEntity();
                bannerEntity.list = entity.banner;
                header.add(bannerEntity);
            }
            if (!TextUtils.isEmpty(entity.comment_tip)) {
                header.add(entity.comment_tip);
            }
            if (entity.ordertip != null) {
                header.add(entity.ordertip);
            }
            //一个拍品都没有就显示recommendation
            final boolean isFollow = "follow".equals(type);
            // An empty follow list gets a MenuBean header row. The header is then non-empty, so
            // the blank view below never shows for "follow".
            if (isFollow && Tools.isListEmpty(entity.list) && page == 1) {
                header.add(new MenuBean());
            }
            adapter.refreshHeaderList(header);
            recyclerView.scrollToPosition(0);

            //第一页显示，需要根据entity返回数据和之前header数据判断是否显示空白提示
            if (Tools.isListEmpty(entity.list) && Tools.isListEmpty(header)) {
                emptyLayout.setVisibility(View.VISIBLE);
                this.ptrFrame.setVisibility(View.GONE);
                //显示空白提示
                if ("subscribe".equals(type)) {
                    emptyText.setText("您没有订阅提醒呦");
                } else if ("bid".equals(type)) {
                    emptyText.setText("您还没出过价呦");
                } else if ("remind".equals(type)) {
                    emptyText.setText("您还没有订阅提醒呦");
                } else if ("person".equals(type)) {
                    if (LandaRioApplication.uid.equals(uid) || TextUtils.isEmpty(uid)) {
                        emptyText.setText("您没发布过拍品呦");
                    } else {
                        emptyText.setText("Ta还没发布过拍品呦");
                    }
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                this.ptrFrame.setVisibility(View.VISIBLE);
            }

            //已关注但是一个拍品都没有 直接去加载推荐的用户
            if (Tools.isListEmpty(entity.list) && "follow".equals(type)) {
                noMoreFollow = true;
                if (presenter != null) {
                    presenter.loadRecommend(false);
                }
            }

            // Owner name and id come from the first item only. The name is passed only when it
            // differs from the signed-in user's name.
            if (!Tools.isListEmpty(entity.list)) {
                String userName = entity.list.get(0).username;
                if (!LandaRioApplication.userName.equals(userName)) {
                    adapter.setUserName(userName);
                }
                adapter.setUserId(entity.list.get(0).uid);
            }

            ArrayList<Object> contentList = new ArrayList<>();
            // On page 1, a null list leaves the old content in place.
            if (entity.list != null) {
                contentList.addAll(entity.list);
                adapter.refreshContentList(contentList);
            }
        } else {

            // On later pages, a null list appends nothing.
            ArrayList<Object> contentList = new ArrayList<>();
            if (entity.list != null) {
                contentList.addAll(entity.list);
            }
            //追加数据
            adapter.appendListDataToContentList(contentList);
        }

        if (noMoreFollow) {
            if (adapter.getLoadMoreView() != null)
                adapter.getLoadMoreView().hideLoadMore();
        } else if (!Tools.isListEmpty(entity.list) && entity.list.size() >= 3) {//显示更多
            hasMore = true;
            if (adapter.getLoadMoreView() != null)
                adapter.getLoadMoreView().startLoading();
        } else {
            if (adapter.getLoadMoreView() != null)
                adapter.getLoadMoreView().hideLoadMore();
        }
    }

    @Override
    public void showRecommend(FollowRecommendEntity entity) {
        if (entity != null && !Tools.isListEmpty(entity.list)) {
            ArrayList<Object> contentList = new ArrayList<>();
            contentList.addAll(entity.list);
            adapter.refreshContentList(contentList);
        }
    }

    @Override
    public void showTemplate(TemplateEntity entity) {

    }

    @Override
    public void scrollToTop() {
        // Tapping again while item 0 is fully visible triggers a refresh. Otherwise it only
        // scrolls up.
        if (layoutManager != null && recyclerView != null) {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                reLoadData();//如果滚到顶部点击 就下拉
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // Ends any pull-refresh and turns the footer into a retry button that calls onRetry.
        refreshing = false;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (adapter.getLoadMoreView() != null) {
            adapter.getLoadMoreView().showRetryView();
            adapter.getLoadMoreView().setRetryListener(this);
        }
    }

    @Override
    public void onAuctionDeleted(String cpid) {
        if (adapter != null) {
            ArrayList<Object> list = adapter.getContentList();
            int n = list.size();
            // Only the first match is removed. The break matters because n is stale once the list
            // shrinks.
            for (int i = 0; i < n; i++) {
                if (list.get(i) instanceof MicAuctionBean) {
                    MicAuctionBean model = (MicAuctionBean) list.get(i);
                    if (model.cpid.equals(cpid)) {
                        list.remove(model);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void revertPraise() {
        if (!selectedBean.ifup) {
            selectedBean.ifup = true;
            selectedBean.ups += 1;
        } else {
            selectedBean.ifup = false;
            if (selectedBean.ups > 0) {
                selectedBean.ups -= 1;
            }
        }
    }

    @Override
    public void onPraiseFailed() {

        revertPraise();
    }

    @Override
    public void onShareClick(View view, MicAuctionBean item) {
        // selectedBean must be set before createMenuPopup, which returns null without it. The
        // popup is built once and reused for later items.
        selectedBean = item;
        adapter.setFirstItemHighlight(false);
        if (menuPopupWindow == null) {
            menuPopupWindow = createMenuPopup();
        }
        if (menuPopupWindow != null) {
            menuPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }

    }

    @Override
    public void onPraiseClick(View view, MicAuctionBean item) {
        // The count is flipped locally before the request, so the row changes at once. ups may go
        // below zero here.
        clickedView = view;
        selectedBean = item;
        if (selectedBean.ifup) {
            selectedBean.ifup = false;
            selectedBean.ups -= 1;
        } else {
            selectedBean.ifup = true;
            selectedBean.ups += 1;
        }

        if (presenter != null) {
            presenter.praiseAuction(selectedBean.cpid);
        }
    }

    private MenuPopupWindow createMenuPopup() {
        if (selectedBean == null) {
            return null;
        }
        MenuPopupWindow popupWindow = new MenuPopupWindow(getActivity());
        // Height in px = rows × 50dp + 20dp footer. For example, density 2 and 3 rows gives 3×100
        // + 40 = 340.
        int footerHeight = Math.round(LandaRioApplication.density * 20);
        int menuItemHeight = menuAdapter.getItemCount() * Math.round(LandaRioApplication.density * 50);
        popupWindow.setAdapter(menuAdapter, menuItemHeight + footerHeight);
        return popupWindow;
    }

    @Override
    public void onRetry(View error) {
        if (presenter != null) {
            if ("search".equals(type)) {
                presenter.searchAuctions(page, false, searchKeyword);
            } else if ("subscribe".equals(type)) {
                presenter.loadFavorites(page, false, "fav");
            } else if ("bid".equals(type)) {
                presenter.loadFavorites(page, false, "offer");
            } else if ("follow".equals(type)) {
                presenter.loadAuctionsWithFilters(false, page, type, filterId, sortType, sortOrder, "", "");
            } else if ("remind".equals(type)) {
                presenter.loadFavorites(page, false, "remind");
            } else {
                presenter.loadAuctions(page, false);
            }
        }
    }

    @Override
    public void onDelete(View view, final MicAuctionBean bean) {
        CommonUtility.showConfirmDialog(getActivity(), "", "确定要删除吗？", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View view) {

            }

            @Override
            public void onConfirmClick(View view) {
                if (presenter != null) {
                    presenter.deleteAuction(bean.cpid);
                }
            }
        }, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void search(String keyword, boolean forceRefresh, String from) {
        // keyword must not be null. A changed or forced keyword starts again at page 1. An empty
        // keyword is stored but loads nothing.
        if (!keyword.equals(searchKeyword) || forceRefresh) {//如果关键字不一样就重新搜索
            searchKeyword = keyword;
            if (!TextUtils.isEmpty(searchKeyword)) {
                page = 1;
                if (presenter != null) {
                    presenter.searchAuctions(page, true, searchKeyword);
                }
            }

        }
    }

    @Subscribe
    public void onEvent(MicAuctionEvent event) {
        if (event != null && event.getBean() != null) {
            // A clone of the event's bean is stored, not the sender's object, so later ticks do
            // not change the sender's copy.
            MicAuctionBean bean = event.getBean().clone();
            if (adapter != null) {
                ArrayList<Object> list = adapter.getContentList();
                int n = list.size();
                for (int i = 0; i < n; i++) {
                    if (list.get(i) instanceof MicAuctionBean) {
                        MicAuctionBean model = (MicAuctionBean) list.get(i);
                        // A matching cpid is replaced in place by the clone. A published event
                        // only removes the row. Stop after the first match because the list size
                        // changed.
                        if (model.cpid.equals(bean.cpid)) {
                            if (!event.isPublished()) {
                                list.add(i, bean);
                            }
                            list.remove(model);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算将霸价格
     */
    private void updatePriceCountDown(MicAuctionBean entity) {

        // Only running (status 1) descending-price items (type 2) with stock_status 1 count down.
        // Each call is one second.
        if (entity != null && entity.jbOption != null && entity.type == 2 && entity.jbOption.stock_status == 1 && entity.status == 1) {
            if (entity.displaytime > 0) {//进行中
                float baseprice = 0;
                float curprice = 0;
                float stepprice = 0;
                try {
                    // If a value fails to parse, it and every value after it stay 0, and the price
                    // math runs on zeros.
                    baseprice = Float.valueOf(entity.baseprice);
                    curprice = Float.valueOf(entity.curprice);
                    stepprice = Float.valueOf(entity.stepprice);
                } catch (Exception e) {

                }
                entity.displaytime -= 1;
                // The price drops once every time_period seconds. Example: period 60, displaytime
                // 121 -> 120, and 120 % 60 == 0, so current 100, step 5, base 80 gives 95. Current
                // 82 would give 77 < 80, so it is set to 80.
                if (entity.displaytime % entity.time_period == 0) {
                    if (curprice - stepprice < baseprice) {
                        entity.curprice = baseprice + "";
                    } else {
                        // A non-zero change_second skips exactly one drop and is then cleared.
                        if (entity.change_second == 0) {
                            entity.curprice = (curprice - stepprice) + "";
                        } else {
                            entity.change_second = 0;
                        }
                    }
                }

            } else {
                entity.displaytime = 0;
            }
        }
    }

    //更新倒计时
    private void tickCountDown(MicAuctionBean entity) {

        // Only type 1 items with status 1 and displaystatus 0 or 1 count down. The time stops at
        // 0.
        if (entity != null && entity.type == 1 && entity.status == 1 && (entity.displaystatus == 0 || entity.displaystatus == 1)) {
            if (entity.displaytime > 0) {
                entity.displaytime -= 1;
            } else {
                entity.displaytime = 0;
            }

        }

    }

    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            // The next tick is posted first, so the chain keeps going even when the list is empty.
            // Only handler.removeCallbacksAndMessages ends it.
            handler.postDelayed(this, 1000);
            if (adapter != null && !Tools.isListEmpty(adapter.mContentList)) {
                for (Object item : adapter.mContentList) {
                    if (item instanceof MicAuctionBean) {
                        MicAuctionBean bean = (MicAuctionBean) item;
                        // Type 2 follows the price timer. Every other type, including 3, takes the
                        // plain countdown, which itself skips anything that is not type 1.
                        if (bean.type == 2) {
                            updatePriceCountDown(bean);
                        } else {
                            tickCountDown(bean);
                        }

                    }
                }

                // Only rows on screen are redrawn each second. Off-screen items are ticked in data
                // and drawn correctly when bound again.
                updateVisibleItems();
            }


        }
    }

    private View cachedView;
    private View clickedView;

    private void updateVisibleItems() {
        if (layoutManager != null) {
            int numItem = layoutManager.getChildCount();
            for (int i = 0; i < numItem; i++) {
                View itemView = layoutManager.getChildAt(i);
                // A child is redrawn only if the adapter stored its MicAuctionBean as the view
                // tag.
                if (itemView != null && itemView.getTag() instanceof MicAuctionBean) {
                    MicAuctionBean bean = (MicAuctionBean) itemView.getTag();
                    if (bean.type == 2) {
                        bindJiangBaItem(bean, itemView);
                    } else {
                        bindCountDownView(bean, itemView);
                    }
                }
            }
        }
    }

    /**
     * Draws the descending-price row: time left until the next drop, a progress bar from base
     * price down to the low price, and the next price.
     */
    private void bindJiangBaItem(MicAuctionBean model, View containerView) {


        if (model != null && model.jbOption != null && model.type == 2 && model.jbOption.stock_status == 1 && model.status == 1) {


            float start_price = 0;
            float current_price = 0;
            float low_price = 0;
            float stepprice = 0;
            try {
                start_price = Float.valueOf(model.baseprice);
                current_price = Float.valueOf(model.curprice);
                stepprice = Float.valueOf(model.stepprice);
                low_price = Float.valueOf(model.capprice);

            } catch (Exception e) {

            }
            JiangBaProgress progressView = (JiangBaProgress) containerView.findViewById(R.id.jiangba_item_progress);
            TextView timeText = (TextView) containerView.findViewById(R.id.jiangba_item_time_text);
            TextView priceText = (TextView) containerView.findViewById(R.id.jiangba_item_price_text);

            if (timeText != null) {
                boolean showTime = model.displaytime != 0;
                timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);

                // Shows the time left in the current period, for example displaytime 125 with
                // period 60 shows 5 seconds.
                timeText.setText(TimeUtils.formatDropCountdown(model.displaytime % model.time_period, "以后降到"));
            }
            // Progress and price label change only on the tick that is a period boundary. Example:
            // base 100, low 50, current 80 gives (80-100)/(50-100) = 0.4.
            if (progressView != null && model.displaytime % model.time_period == 0) {
                if (!isScrolling) {
                    progressView.setProgressAnimated((current_price - start_price) / (low_price - start_price), true);
                } else {
                    progressView.setProgress((current_price - start_price) / (low_price - start_price));
                }

                try {
                    progressView.setText(priceFormat.format(current_price));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Shows the price after the next drop, no lower than the base price. For example,
            // current 95 and step 5 shows "￥90.00". A pending change_second skips the update.
            if (priceText != null && model.displaytime % model.time_period == 0 && model.change_second == 0) {
                current_price = current_price - stepprice;

                try {
                    boolean limitPriceDrop = current_price < start_price;
                    float lastPrice = limitPriceDrop ? start_price : current_price;
                    String strPrice = priceFormat.format(lastPrice);

                    priceText.setVisibility(model.status == 1 && model.displaytime > 0 ? View.VISIBLE : View.GONE);
                    priceText.setText("￥" + strPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void bindCountDownView(MicAuctionBean model, View containerView) {


        // The end banner shows at 0 seconds or when status is 2. This method never hides it again.
        if (model.displaytime == 0 || model.status == 2) {//0秒 或 是已结束的
            LinearLayout linearLayout = (LinearLayout) containerView.findViewById(R.id.mic_auction_end_layout);
            TextView endTips = (TextView) containerView.findViewById(R.id.mic_auction_end_text);
            if (linearLayout != null && endTips != null) {
                linearLayout.setVisibility(View.VISIBLE);
                String endText = !TextUtils.isEmpty(model.tips) ? model.tips : "拍卖结束";
                endTips.setText(endText);
            }
        }


        CutDownView cutDownView = (CutDownView) containerView.findViewById(R.id.cut_down_view);
        if (cutDownView != null) {
            // Type 3 has no countdown, so all countdown text is cleared.
            if (model.type == 3) {
                cutDownView.setLeftText("").setCenterText("").setRightTextAnimated("", false);
            } else {

                // Red only in the last 300 seconds of a running (displaystatus 1) auction. A
                // not-yet-started one (displaystatus 0) gets the "开始" prefix.
                int textColor = getResources().getColor(model.displaytime <= 300 && model.displaystatus == 1 ? R.color.color_ff6464 : R.color.color_323232);
                String action = model.displaystatus == 0 ? "开始" : "";
                cutDownView.setAllTextColor(textColor).setLeftText(action).setCenterText(TimeUtils.formatCountdownHead(model.displaytime, false)).setRightTextAnimated(TimeUtils.formatCountdownTail(model.displaytime), model.displaytime > 0);

            }
        }

    }


    private void initMenu() {
        menuAdapter = new MenuAdapter(getActivity());
        ArrayList<MenuBean> mContentList = new ArrayList<>();
        MenuBean menuShareMoments = new MenuBean();
        menuShareMoments.title = "分享到朋友圈";
        // The action keys are matched as literal strings in the click listener below, so both
        // places must change together.
        menuShareMoments.action = "wechat_frient";

        mContentList.add(menuShareMoments);

        MenuBean menuShareWechat = new MenuBean();
        menuShareWechat.title = "分享给微信好友";
        menuShareWechat.action = "wechat";

        mContentList.add(menuShareWechat);

        MenuBean menuCopy = new MenuBean();
        // A "yikoujia" target replaces copy-link with copy-template.
        if ("yikoujia".equals(targetType)) {
            menuCopy.title = "复制商品信息";
            menuCopy.action = "template";
        } else {
            menuCopy.title = "复制链接";
            menuCopy.action = "copy";
        }
        mContentList.add(menuCopy);

        menuAdapter.refreshContentList(mContentList);

        ArrayList<MenuBean> mFooterList = new ArrayList<>();

        MenuBean menuCancle = new MenuBean();
        menuCancle.title = getString(R.string.cancle);
        menuCancle.action = "cancle";
        mFooterList.add(menuCancle);

        menuAdapter.refreshFooterList(mFooterList);

        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {

                if ("wechat_frient".equals(bean.action)) {
                    if (BaseActivity.class.isInstance(getActivity())) {
                        if (((BaseActivity) getActivity()).mShare != null) {
                            shareToPlatform(1);
                        }
                    }
                } else if ("wechat".equals(bean.action)) {
                    if (BaseActivity.class.isInstance(getActivity())) {
                        if (((BaseActivity) getActivity()).mShare != null) {
                            shareToPlatform(0);
                        }
                    }
                } else if ("copy".equals(bean.action)) {//复制链接
                    if (selectedBean != null && selectedBean.share != null) {
                        ToastUtil.showToast("复制成功");
                        ClipboardManager mClip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText(null, selectedBean.share.url);
                        mClip.setPrimaryClip(mClipData);
                    } else {
                        ToastUtil.showToast("复制失败");
                    }

                } else if ("template".equals(bean.action)) {
                    if (selectedBean != null && selectedBean.share != null) {
                        // The text is rebuilt on each tap. For types other than 1, 2 and 3 it
                        // stays empty, yet an empty popup and clipboard entry are still set.
                        templateText = new StringBuilder();
                        if (templatePopupWindow == null) {
                            initTemplatePopup();
                        }
                        if (selectedBean.type == 1) {
                            //竞拍
                            templateText.append(selectedBean.content).append("\n").append("起拍价:").append("¥").append(selectedBean.baseprice)
                                    .append("\n").append("竞拍地址:").append(selectedBean.share.url);
                        } else if (selectedBean.type == 2) {
                            //将霸
                            templateText.append(selectedBean.content).append("\n").append("底价:").append("¥").append(selectedBean.baseprice)
                                    .append("\n").append("竞拍地址:").append(selectedBean.share.url);
                        } else if (selectedBean.type == 3) {
                            //一口价
                            templateText.append(selectedBean.content).append("\n").append("一口价:").append("¥").append(selectedBean.baseprice)
                                    .append("\n").append("竞拍地址:").append(selectedBean.share.url);
                        }
                        templatePopupWindow.setContentText(templateText.toString());
                        templatePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

                        // The template is put on the clipboard as well as shown, so the popup's
                        // open button can be followed by a paste.
                        ClipboardManager mClip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText(null, templateText.toString());
                        mClip.setPrimaryClip(mClipData);
                    } else {
                        ToastUtil.showToast("复制失败");
                    }
                }

                // The menu closes after every action, including cancel and failed copies.
                if (menuPopupWindow != null) {
                    menuPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * platform 0 is a WeChat friend and 1 is Moments, as picked in the menu. The popup is closed
     * again when sharing completes.
     */
    private void shareToPlatform(int platform) {
        if (selectedBean != null && selectedBean.share != null) {
            shareContent.title = selectedBean.share.title;
            if (platform == 0 || 1 == platform) {//微信 或 朋友圈 需要在url后边加上&
                shareContent.url = selectedBean.share.url + "&";
            } else {
                shareContent.url = selectedBean.share.url;
            }
            shareContent.imageUrl = selectedBean.share.pic;
            shareContent.content = selectedBean.share.content;
            shareContent.type = selectedBean.share.type;
            if (BaseActivity.class.isInstance(getActivity()) && ((BaseActivity) getActivity()).mShare != null) {

                ((BaseActivity) getActivity()).mShare.shareWithCallback(platform,
                        shareContent, new Share.ShareComplete() {
                            @Override
                            public void onShareComplete() {

                                if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
                                    menuPopupWindow.dismiss();
                                }

                            }
                        });
            }
        }
    }

    private void initTemplatePopup() {
        templatePopupWindow = new WechatTemplatePopupWindow(getActivity());
        templatePopupWindow.setOnBtnClickListener(new WechatTemplatePopupWindow.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view, String type) {
                if ("left".equals(type)) {
                    templatePopupWindow.dismiss();
                } else {
                    // Any button other than "left" opens the link "openwechat".
                    TransferHelper.openLink(getActivity(), "openwechat");
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views first, then stops the timer. Any tick that runs later finds
        // layoutManager still set but the bound view fields null.
        ButterKnife.unbind(this);
        eventBus.unregister(this);
        // Without this the one-second chain would keep running on a destroyed view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }
}
