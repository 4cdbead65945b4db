/*
 * Paged order list of one type, with pull-to-refresh, loading more pages when scrolling stops at
 * the last item, a tips header and a payment countdown. Every load goes through loadOrders, which
 * builds an OrderListTask for the current page; its onLoaded replaces the list and header when
 * page is 1 and appends otherwise. The fields loading, page, hasMore and atListTop carry state
 * between the ptr handler, the scroll listener and the task callbacks. refreshCountdown counts
 * each unpaid order down by one per call and redraws the rows that are visible.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.activity.OrderListActivity;
import com.landario.app.adapter.OrderListAdapter;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.bean.OrderListEntity;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.framwork.BaseFragment;
import com.landario.app.helper.TransferHelper;
import com.landario.app.task.OrderListTask;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment implements LoadMoreView.LoadFailedReTryListener {

    TextView emptyText;
    LinearLayout emptyLayout;

    private PtrClassicFrameLayout ptrFrame;

    RecyclerView recyclerView;

    TextView nameText;

    TextView rightText;

    private View headView;


    LinearLayoutManager layoutManager;
    OrderListAdapter adapter;

    /**
     * Read from the "type" argument in onAttach; the value "sell" makes the header follow
     * scrolling.
     */
    private String listType;

    /**
     * True while a pull-to-refresh load runs, which keeps the task's own loading indicator hidden.
     */
    private boolean loading = false;
    /**
     * Page number starting at 1; a refresh resets it to 1 and a load-more adds one before
     * requesting.
     */
    private int page = 1;
    /**
     * Set only after a page returns at least 3 items, and cleared before the next page is
     * requested, so one scroll to the end asks for one page.
     */
    private boolean hasMore = false;
    /**
     * Only updated when scrolling stops. It starts true, since a new list shows its top, and
     * pulling is refused while a scroll has ended away from the top.
     */
    private boolean atListTop = true;

    EventBus eventBus;
    RecyclerView.OnScrollListener scrollListener;

    public static OrderListFragment newInstance(String type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The bus is taken here because onCreateView registers on it.
        eventBus = EventBus.getDefault();
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made once per fragment instance and attached again to each new
        // RecyclerView.
        adapter = new OrderListAdapter(getActivity());
        if (OrderListActivity.class.isInstance(getActivity()))
            adapter.setActivity((OrderListActivity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);

        // The header is a separate view in the layout, not a list row.
        headView = root.findViewById(R.id.order_head_item_layout);
        initHeader();

        initPtrFrame(root);
        initRecyclerView(root);
        initEmptyViews(root);
        eventBus.register(this);
        return root;
    }


    private void initHeader() {
        nameText = (TextView) headView.findViewById(R.id.name_text);
        rightText = (TextView) headView.findViewById(R.id.right_text);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the header opens the url of the first tip held by the adapter, and does
                // nothing while there are no tips.
                if (adapter != null && !Tools.isListEmpty(adapter.getTipsList())) {
                    OrderListEntity.Data data = (OrderListEntity.Data) adapter.getTipsList().get(0);
                    TransferHelper.transfer(getActivity(), data.url);
                }
            }
        });
    }

    private void initPtrFrame(View root) {
        ptrFrame = (PtrClassicFrameLayout) root.findViewById(R.id.ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // loading is set before loadOrders so that setShowLoading receives false for a
                // pull refresh.
                loading = true;
                page = 1;
                loadOrders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only if the last finished scroll left the list at its
                // top.
                return atListTop;
            }
        });
    }

    @Override
    public void onPageShow() {
        // autoRefresh runs the handler's onRefreshBegin, which reloads page 1.
        if (ptrFrame != null)
            ptrFrame.autoRefresh();
    }


    private void initRecyclerView(View root) {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The list counts as at its top only when item 0 is first and sits at its top
                    // margin; for example, y 0 with margin 0 gives true, while a row scrolled 20px
                    // up has y -20 and gives false.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View view = layoutManager.getChildAt(0);
                        if (view != null) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                            atListTop = (view.getY() == params.topMargin) ? true : false;
                        } else {
                            atListTop = false;
                        }
                    } else {
                        atListTop = false;
                    }

                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // A next page is requested when the last adapter position is visible; for
                    // example, with 21 items and position 20 visible, page goes from 1 to 2.
                    if (hasMore && adapter.getItemCount() - 1 == lastPosition) {
                        hasMore = false;
                        page++;
                        loadOrders();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A value of 0 means the first row is fully visible, so for "sell" lists the
                // header hides there and shows once that row scrolls past.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (listType.equals("sell")) {
                    headView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void initEmptyViews(View root) {
        emptyLayout = (LinearLayout) root.findViewById(R.id.empty_layout);
        emptyText = (TextView) root.findViewById(R.id.empty_text);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses the current page, which is 1 for a new fragment.
        loadOrders();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call builds a new task for the current page, and its callbacks write into this
     * fragment's fields.
     */
    private void loadOrders() {
        OrderListTask task = new OrderListTask(getActivity(), listType) {
            @Override
            protected void onSuccess(OrderListEntity t) {
                onLoaded((OrderListEntity) t);
            }

            @Override
            protected String getGroup() {
                return OrderListFragment.class.getSimpleName();
            }

            protected void onLoaded(OrderListEntity entity) {

                // loading is cleared and the refresh animation finished before the result is
                // checked, so they end whatever the response holds.
                loading = false;
                if (ptrFrame != null)
                    ptrFrame.refreshComplete();

                if (entity != null) {
                    // Only code "200" counts as success; any other code shows the retry view, and
                    // the same page is asked for again on retry.
                    if ("200".equals(entity.code)) {
                        if (adapter.getLoadMoreView() != null)
                            adapter.getLoadMoreView().startLoading();

                        // Fewer than 3 items is taken as the last page: 2 items hide the load-more
                        // view and leave hasMore false, while 3 or more set hasMore to true.
                        if (Tools.isListEmpty(entity.list) || entity.list.size() < 3) {
                            if (adapter.getLoadMoreView() != null)
                                adapter.getLoadMoreView().hideLoadMore();
                        } else {
                            hasMore = true;
                            if (adapter.getLoadMoreView() != null)
                                adapter.getLoadMoreView().startLoading();
                        }


                        // the task has its own "page" field, so the fragment's page is qualified
                        if (OrderListFragment.this.page == 1) {
                            // On the first page the header text and the adapter's tips list are
                            // rebuilt from tips, or cleared when there are none.
                            if (entity.tips != null) {

                                ArrayList<OrderListEntity.Data> list = new ArrayList<>();
                                list.add(entity.tips);
                                nameText.setText(entity.tips.name);
                                rightText.setText(entity.tips.right_text);
                                adapter.setTipsList(list);

                            } else {
                                nameText.setText("");
                                rightText.setText("");
                                adapter.setTipsList(new ArrayList<OrderListEntity.Data>());
                            }
                            adapter.setList(entity.list);
                            // The empty message shows only when there are neither orders nor tips;
                            // tips alone keep the list visible.
                            if (Tools.isListEmpty(entity.list) && entity.tips == null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyText.setText("还没有订单呦");
                                ptrFrame.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                ptrFrame.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later pages are appended to the rows already loaded.
                            adapter.addList(entity.list);
                        }
                    } else if (adapter.getLoadMoreView() != null) {
                        adapter.getLoadMoreView().showRetryView();
                        adapter.getLoadMoreView().setRetryListener(OrderListFragment.this);
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                loading = false;
                // By now page has already been advanced, so a retry through onRetry requests the
                // page that failed; for example, a failed page 2 is asked for again as page 2.
                ptrFrame.refreshComplete();
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().showRetryView();
                    adapter.getLoadMoreView().setRetryListener(OrderListFragment.this);
                }
            }
        };
        // The task's indicator shows only for a first page that was not started by a pull: the
        // first load has page 1 with loading false and shows it, while a pull refresh or page 2
        // does not.
        task.setShowLoading(page == 1 && !loading);
        task.page = "" + page;
        task.excuteNormalRequest(OrderListEntity.class);
    }

    @Subscribe
    public void onEvent(PaySuccessBackEvent event) {
        if (event != null && ptrFrame != null) {
            // After a payment, the list reloads from page 1 through the ptr handler.
            ptrFrame.autoRefresh();
        }
    }

    /**
     * Orders with status 1 have waitforpay reduced by one per call; one already at 0 gets status 0
     * and is left alone from then on.
     */
    public void refreshCountdown() {

        if (layoutManager != null && adapter != null) {
            ArrayList<NewOrderInfoEntity> orderList = adapter.orderList;
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            for (NewOrderInfoEntity order : orderList) {
                if (order.status == 1) {
                    if (order.waitforpay > 0) {
                        order.waitforpay--;
                    } else {
                        order.status = 0;

                    }
                }
            }

            // The rows are redrawn only for adapter positions from first onward that fit among the
            // attached children.
            int counts = layoutManager.getChildCount();
            if (orderList.size() > 0) {
                if (last - first <= counts) {
                    for (int i = 0; i < counts; i++) {
                        if (first + i < orderList.size()) {
                            NewOrderInfoEntity order = orderList.get(first + i);
                            if (order.status == 1) {
                                for (int j = 0; j < counts; j++) {
                                    View item = layoutManager.getChildAt(j);
                                    // Rows are found by comparing each child's tag with the order
                                    // rather than by child index. An order that reached 0 in this
                                    // call still has status 1, so its row shows "已取消" once before
                                    // it stops being updated.
                                    if (order.equals(item.getTag())) {
                                        TextView status = (TextView) item.findViewById(R.id.auction_countdown_time_text);
                                        TextView statusText = (TextView) item.findViewById(R.id.order_status_text);
                                        TextView stateText = (TextView) item.findViewById(R.id.order_state_text);

                                        if (order.waitforpay > 0) {
                                            statusText.setText(order.statusname);
                                            status.setVisibility(View.VISIBLE);
                                            // formatCountdown turns the remaining waitforpay count
                                            // into the displayed countdown text.
                                            status.setText(TimeUtils.formatCountdown(order.waitforpay));
                                            break;
                                        } else {
                                            statusText.setVisibility(View.GONE);
                                            status.setVisibility(View.GONE);
                                            stateText.setText("已取消");

                                            break;
                                        }
                                    }
                                }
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onCreateView.
        eventBus.unregister(this);

        if (recyclerView != null)
            recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Retry repeats loadOrders with the page already stored, without changing it.
     */
    @Override
    public void onRetry(View v) {
        loadOrders();
    }
}
