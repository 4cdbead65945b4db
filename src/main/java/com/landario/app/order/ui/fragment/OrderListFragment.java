/*
 * Shows a paged, pull-to-refresh list of orders for one role and order type, fed by an
 * OrderListPresenter that calls back showOrderList or onLoadFailed. Page 1 is loaded through a
 * refresh, started on first visibility, on resume after a pause, on reLoadData and on a
 * PaySuccessBackEvent. Later pages load when a scroll stops on the last item while hasMore is set.
 * After each successful load, a task run once a second counts down the pay time of unpaid orders
 * and redraws the visible rows.
 */
package com.landario.app.order.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.activity.OrderListActivity;
import com.landario.app.adapter.OrderListAdapter;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.bean.OrderListEntity;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.order.contract.OrderListContract;
import com.landario.app.order.presenter.OrderListPresenter;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment implements OrderListContract.View,
        LoadMoreView.LoadFailedReTryListener{

    /**
     * These are string values for the type and role arguments of newInstance. This class itself
     * only passes them on to the presenter.
     */
    public static final String TYPE_ALL = "all";

    public static final String TYPE_PAY = "pay";

    public static final String TYPE_SEND = "send";

    public static final String TYPE_RECEIVE = "receive";

    public static final String TYPE_COMMENT = "comment";

    public static final String TYPE_RETURN = "return";

    public static final String ROLE_BUYER = "buyer";

    public static final String ROLE_SELLER = "seller";

    private PtrClassicFrameLayout ptrFrame;

    RecyclerView recyclerView;

    OrderListAdapter adapter;

    private String type;

    LinearLayout emptyLayout;

    TextView emptyText;

    private OrderListContract.Presenter presenter;

    private String role;

    /**
     * Holds the page last requested. Each refresh resets it to 1 and each load-more request raises
     * it by one, and showOrderList reads it to choose between replacing and appending.
     */
    private int page = 1;

    /**
     * Set after a successful response with at least three items. It is cleared as soon as the next
     * page is requested, so only one load-more request is in flight at a time.
     */
    private boolean hasMore = false;

    /**
     * Changes only when scrolling stops. It starts true, since a new list shows its top, and
     * pulling is refused while a scroll has ended away from the top.
     */
    private boolean canRefresh = true;

    RecyclerView.OnScrollListener scrollListener;

    LinearLayoutManager layoutManager;

    EventBus eventBus;

    /**
     * Bound to the looper of the thread that creates the fragment. It drives the countdown, and
     * all its callbacks are removed in onDestroy and before each new countdown starts.
     */
    private Handler handler = new Handler();

    /**
     * Set on every pause and consumed on the next resume, so coming back to the screen reloads the
     * list.
     */
    private boolean pendingLoad;


    /**
     * Role and type are passed as arguments so that onAttach can read them again when the system
     * recreates the fragment.
     */
    public static OrderListFragment newInstance(String role, String type)
    {
        OrderListFragment listFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("role", role);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eventBus = EventBus.getDefault();
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Read here so that both values exist before onCreate builds the presenter with them.
            type = bundle.getString("type");
            role = bundle.getString("role");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast fails.
        presenter = new OrderListPresenter((BaseActivity)getActivity() ,this, role, type);
        adapter = new OrderListAdapter(getActivity(), mImageLoaderWrapper);
        // Pay clicks are wired only when the host is an OrderListActivity. In any other host the
        // adapter gets no pay listener.
        if (OrderListActivity.class.isInstance(getActivity()))
        {
            adapter.setOnPayClickListener((OrderListActivity)getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        initPtr(inflate);
        initRecycler(inflate);
        initEmptyViews(inflate);
        // Registered once per created view and unregistered in onDestroyView, so events reach the
        // fragment only while it has a view.
        eventBus.register(this);
        return inflate;
    }

    private void initPtr(View inflate) {
        ptrFrame = (PtrClassicFrameLayout)inflate.findViewById(R.id.ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Every refresh, whether pulled by hand or started by autoRefresh, restarts from
                // page 1, so showOrderList then replaces the whole list.
                page = 1;
                if (presenter != null)
                {
                    presenter.loadOrders(false, page);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start depends on the scroll listener's latest check for the
                // top of the list.
                return canRefresh;
            }
        });
    }

    @Override
    public void reLoadData() {
        if (ptrFrame != null)
        {
            // Reloading goes through autoRefresh, so the indicator shows and onRefreshBegin resets
            // the page.
            ptrFrame.autoRefresh();
        }
    }

    private void initRecycler(View inflate) {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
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
                // Both checks run only once scrolling has settled, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        View firstVisibleView = layoutManager.getChildAt(0);
                        if (firstVisibleView != null) {
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstVisibleView.getLayoutParams();
                            // The list counts as at the top only when item 0 is visible and its
                            // view sits exactly at its top margin. A partly scrolled first item,
                            // for example at y = -20 with a margin of 0, disables pull-to-refresh.
                            if (firstVisibleView.getY() == layoutParams.topMargin) {
                                canRefresh = true;
                            } else {
                                canRefresh = false;
                            }
                        } else {
                            canRefresh = false;
                        }
                    } else {
                        canRefresh = false;
                    }

                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // For example, with 10 adapter items the next page loads only when position 9
                    // is the last visible one.
                    if (hasMore && adapter.getItemCount() - 1 == lastItemPosition)
                    {
                        // hasMore is cleared before the request, so further idle events cannot ask
                        // for the next page twice. A later successful response may set it again.
                        hasMore = false;
                        page++;
                        if (presenter != null)
                        {
                            presenter.loadOrders(false, page);
                        }
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 无订单时的提示
     */
    private void initEmptyViews(View inflate) {
        emptyLayout = (LinearLayout) inflate.findViewById(R.id.empty_layout);
        emptyText = (TextView) inflate.findViewById(R.id.empty_text);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is tried once the view exists, so ptrFrame is already assigned when
        // autoRefresh runs.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loading waits until the base class marks the fragment prepared and visible. onVisible
        // and onResume call this method again later.
        if (!this.isPrepared || !this.isVisible) {
            return;
        }
        isLazyLoad = true;
// 加载数据
        if (ptrFrame != null)
        {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingLoad)
        {
            pendingLoad = false;
            lazyLoad();
        }
    }

    @Subscribe
    public void onEvent(PaySuccessBackEvent event)
    {
        // Any payment-success event refreshes the list back to page 1, and that refresh also
        // restarts the countdown.
        if (event != null && ptrFrame != null)
        {
            ptrFrame.autoRefresh();
        }
    }


    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // The task re-posts itself before doing its work, so the one-second cycle continues
            // even when refreshCountdown returns early. It stops only when the handler's callbacks
            // are removed.
            handler.postDelayed(this, 1000);
            refreshCountdown();
        }
    };

    public void refreshCountdown()
    {
        if (layoutManager == null || adapter == null) {
            return;
        }
        // Entities in the adapter's own list are changed in place, so the adapter sees the updated
        // seconds and status.
        ArrayList<NewOrderInfoEntity> dataList = adapter.mContentList;
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        // Every unpaid order (status 1) loses one second per tick, whether or not it is visible.
        // An order already at 0 is set to status 0. For example, waitforpay 2 becomes 1 and then
        // 0, and on the third tick the status turns to 0.
        for (NewOrderInfoEntity entity : dataList)
        {
            if (entity.status == 1)
            {
                if (entity.waitforpay> 0)
                {
                    entity.waitforpay --;
                }else {
                    entity.status = 0;
                }
            }
        }
        int childCount = layoutManager.getChildCount();

        // Only visible rows are redrawn. Each row's data index is firstPos + i, and the matching
        // row view is found by its tag rather than by child index.
        if (dataList.size() > 0 && (lastPos - firstPos) <= childCount) {
            for (int i = 0; i < childCount; i++){
                if (firstPos + i < dataList.size())
                {
                    NewOrderInfoEntity entity = dataList.get(firstPos + i);
                    if (entity.status == 1)
                    {
                        for(int j = 0; j < childCount; j++) {
                            View view = layoutManager.getChildAt(j);
                            if (entity.equals(view.getTag()))
                            {
                                RelativeLayout bottomLayout =  (RelativeLayout)view.findViewById(R.id.order_bottom_layout);
                                TextView countdownText = (TextView)view.findViewById(R.id.auction_countdown_time_text);
                                TextView operateText = (TextView)view.findViewById(R.id.order_status_operate_text);
                                TextView statusText = (TextView)view.findViewById(R.id.order_state_text);
                                // An order whose countdown has just reached 0 still has status 1
                                // during this tick, so its row is hidden here and marked
                                // cancelled. The next tick sets its status to 0.
                                if (entity.waitforpay > 0) {
                                    operateText.setText(entity.statusname);
                                    countdownText.setVisibility(View.VISIBLE);
                                    countdownText.setText(TimeUtils.formatCountdown(entity.waitforpay));
                                }else{
                                    bottomLayout.setVisibility(View.GONE);
                                    operateText.setVisibility(View.GONE);
                                    countdownText.setVisibility(View.GONE);
                                    statusText.setText("已取消");
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pendingLoad = true;
    }

    @Override
    public void onRetry(View loadMoreView) {
        if (presenter != null){
            // A retry asks again for the same page and passes true, unlike refresh and load-more,
            // which pass false.
            presenter.loadOrders(true, page);
        }
    }

    @Override
    public void showOrderList(OrderListEntity listEntity) {
        // The refresh indicator stops even when the response code is not "200". Such responses
        // show the retry view, as a failed request does.
        if (ptrFrame != null){
            ptrFrame.refreshComplete();
        }
        if ("200".equals(listEntity.code))
        {
            // Pending callbacks are cleared first so that a single countdown runs. Without this,
            // each successful load would add another one-second cycle.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(countdownRunnable, 1000);
            // Three or more items are taken as a sign that another page may exist, and fewer hides
            // the load-more footer. For example, 2 items leave hasMore false, so scrolling to the
            // end loads nothing more.
            if (!Tools.isListEmpty(listEntity.list) && listEntity.list.size() >= 3)
            {
                hasMore = true;
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().startLoading();
                }
            }else {
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().hideLoadMore();
                }
            }
            // page is the value that was requested, so page 1 replaces the list while later pages
            // are appended.
            if (page == 1)
            {
                adapter.refreshContentList(listEntity.list);
                // When the first page has no orders and no tips, an empty notice takes the place
                // of the pull-to-refresh frame. Any other first page shows the frame again.
                if (Tools.isListEmpty(listEntity.list) && listEntity.tips == null)
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("还没有订单呦");
                    ptrFrame.setVisibility(View.GONE);
                }else {
                    emptyLayout.setVisibility(View.GONE);
                    ptrFrame.setVisibility(View.VISIBLE);
                }
            }else {
                adapter.appendListDataToContentList(listEntity.list);
            }
        } else {
            onLoadFailed();
        }

    }

    @Override
    public void onLoadFailed() {
        if (ptrFrame != null){
            ptrFrame.refreshComplete();
        }
        // A failure shows the load-more row's retry view and makes this fragment its listener, so
        // onRetry requests the current page again.
        if (adapter != null && adapter.getLoadMoreView() != null) {
            adapter.getLoadMoreView().showRetryView();
            adapter.getLoadMoreView().setRetryListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These steps undo the registration and listener set up in onCreateView.
        eventBus.unregister(this);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown task, which as an inner object keeps a reference to this fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
