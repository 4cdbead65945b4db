/*
 * Shows the user's order records as a paged list with pull-to-refresh. initView binds the views,
 * builds the adapter, wires the refresh header and the scroll listener, then requests page 1. A
 * refresh resets page to 1, and an idle scroll at the last item increments page; both paths call
 * loadOrders. The fields page, canLoadMore, isLoadingMore and isRefreshing are shared between
 * these triggers and the request callbacks. The callbacks switch between the list and the empty
 * layout and use restoreLoadMore to roll back a page that failed. onStop cancels requests under
 * this class's simple name.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.ExchangeRecordAdapter;
import com.landario.app.bean.OrderEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.GiftOrdersImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExchangeRecordActivity extends BaseImpActivity {

    @Bind(R.id.exchange_ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    @Bind(R.id.exchange_recycler_view)
    RecyclerView recyclerView;

    // 空数据页面
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    @Bind(R.id.empty_to_exchange_text)
    TextView emptyText;

    LinearLayoutManager layoutManager;

    /**
     * True from the start of a pull-to-refresh until its response or error; loadOrders reads it to
     * suppress the loading dialog.
     */
    private boolean isRefreshing;

    /**
     * Last visible adapter position. It is updated on every scroll event and compared with the
     * item count once scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * Updated only when scrolling goes idle. checkCanDoRefresh allows a pull only while it is 0,
     * or -1 when no item is completely visible.
     */
    private int firstVisiblePosition;

    private ExchangeRecordAdapter adapter;
    // 是否可以加载更多
    private boolean canLoadMore = true;

    // 是否正在加载下一页
    private boolean isLoadingMore;

    /**
     * 1-based page sent with each request. It is incremented before a load-more and decremented
     * again by restoreLoadMore if that load does not succeed.
     */
    private int page = 1;

    @Override
    protected boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color
                .color_323232, getString(R.string.exchange_record));

        // Must run before initPullToRefresh and initRecyclerView, because both dereference the
        // bound fields.
        ButterKnife.bind(this);

        adapter = new ExchangeRecordAdapter(this);

        initPullToRefresh();

        initRecyclerView();

        // The first load runs with page 1 and canLoadMore true, so the loading dialog is shown.
        loadOrders();
    }

    private void initPullToRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshing = true;
                page = 1;
                loadOrders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Also true before any scrolling, because firstVisiblePosition starts at 0.
                return firstVisiblePosition <= 0;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                }

                // 滚动状态为停止，且后面item一个都没有显示（显示出底部加载更多）
                if (canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Cleared before the request so further idle events cannot ask for the same
                    // page again. A non-empty page or a failed request sets it back to true.
                    canLoadMore = false;
                    // Marks this request as a load-more so that restoreLoadMore knows to undo
                    // page++. For example, if getItemCount returns 11, the load fires once
                    // position 10 is the last visible one and scrolling has stopped.
                    isLoadingMore = true;
                    page++;
                    loadOrders();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition counts partly visible items, so the last row only
                // needs to show on screen.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_exchange_record_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Undoes one load-more attempt. isLoadingMore is true only between page++ in the scroll
     * listener and a 200 response, so in other states this does nothing. For example, if page 3
     * fails, page returns to 2 and the next idle scroll at the bottom asks for 3 again.
     */
    private void restoreLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            page--;
            canLoadMore = true;
        }
    }

    /**
     * 加载兑换记录
     */
    private void loadOrders() {
        GiftOrdersImpTask impTask = new GiftOrdersImpTask(this) {
            @Override
            protected void onSuccess(OrderEntity entity) {
                handleOrders(entity);
            }

            @Override
            protected String getGroup() {
                return ExchangeRecordActivity.class.getSimpleName();
            }

            protected void handleOrders(OrderEntity entity) {

                // Ends the header animation whether this request was a refresh, a load-more or the
                // first load.
                ptrFrame.refreshComplete();
                isRefreshing = false;

                if (entity != null) {
                    if ("200".equals(entity.code)) {
                        ExchangeRecordActivity.this.isLoadingMore = false;

                        // The empty layout appears only when page 1 is empty; an empty later page
                        // leaves the list as it is.
                        if (ExchangeRecordActivity.this.page == 1 && Tools.isListEmpty(entity.list)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                            // onClick finishes the activity when this text is tapped.
                            emptyText.setOnClickListener(ExchangeRecordActivity.this);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            ptrFrame.setVisibility(View.VISIBLE);
                        }

                        if (!Tools.isListEmpty(entity.list)) {
                            // Re-enables the paging that the scroll listener turned off before
                            // this request.
                            canLoadMore = true;

                            if (ExchangeRecordActivity.this.page == 1) {
                                adapter.refreshContentList(entity.list);

                                // A footer row is added only when page 1 has at least 10 entries;
                                // a shorter first page gets no footer.
                                if (entity.list.size() > 9) {
                                    List<Object> footerList = new ArrayList<>();
                                    footerList.add(new Object());
                                    adapter.refreshFooterList(footerList);
                                }

                            } else {
                                adapter.appendDataToContentList(entity.list);
                            }
                        } else {
                            // For an empty page, canLoadMore stays false from the scroll listener,
                            // so paging stops and the footer is removed.
                            adapter.mFooterList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 code rolls back a load-more and removes the footer.
                        ExchangeRecordActivity.this.restoreLoadMore();
                        adapter.mFooterList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);

                ptrFrame.refreshComplete();
                isRefreshing = false;
                ExchangeRecordActivity.this.restoreLoadMore();
            }
        };

        // During a load-more, canLoadMore has just been cleared, so no dialog is shown. A refresh
        // is forced to no dialog below. Only the initial load, with canLoadMore true, shows it.
        impTask.setShowLoading(canLoadMore);

        if (isRefreshing) {
            impTask.setShowLoading(!isRefreshing);
        }

        // The page value is copied when loadOrders runs, so later changes to the field do not
        // affect this request.
        impTask.page = page;
        impTask.excuteGetRequest(OrderEntity.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.empty_to_exchange_text:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same string that getGroup returns for the task.
        HttpUtils.cancelRequestsForTag(ExchangeRecordActivity.class.getSimpleName());
        // Without this, a load-more cut off here would leave page advanced and canLoadMore false.
        restoreLoadMore();
    }
}
