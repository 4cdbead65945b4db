/*
 * Shows one user's feed of trend entries in a pull-to-refresh list that pages by a cursor taken
 * from each response. initData picks the user id, and initView binds views, wires refresh and
 * scrolling, then calls loadData for the first page. Later requests come from a pull at the top,
 * from coming to rest on the last item, or from the load-more footer's retry. Each response goes
 * through handleResult, which replaces or appends list content, updates the footer and stores the
 * next cursor in lastId. The flags hasMore, loading and canRefresh are shared by the scroll
 * listener, the refresh handler and the request callbacks.
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.TrendsAdapter;
import com.landario.app.bean.TrendEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.TrendsTask;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.Tools;
import com.landario.app.widget.LoadMoreView;

import org.json.JSONObject;

/**
 * 动态
 */
public class TrendActivity extends BaseImpActivity {
    TrendsAdapter adapter;

    @Bind(R.id.fragment_ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RecyclerView.OnScrollListener scrollListener;
    @Bind(R.id.empty_layout)
    View emptyView;
    TextView emptyTextView;

    private String uid;
    /**
     * Paging cursor sent with each request; empty or null means the first page, and each
     * successful response replaces it with the entity's lastid.
     */
    private String lastId;
    /**
     * Guards load-more: cleared before a scroll-triggered request so later idle scrolls do not
     * send duplicates, and set again only by a successful response that still has items.
     */
    private boolean hasMore;
    /**
     * Starts true, as a new list rests at its top; a scroll that comes to rest updates it.
     */
    private boolean canRefresh = true;

    /**
     * True while a pull-to-refresh request is running, so that loadData does not also show the
     * loading indicator for it.
     */
    private boolean loading = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The intent extra gives the uid, but a data URI whose host is trends overrides it with
        // its id query parameter.
        uid = getIntent().getStringExtra("uid");
        Uri uri = getIntent().getData();
        if (uri != null && "trends".equals(uri.getHost())) {
            uid = uri.getQueryParameter("id");
        }
        adapter = new TrendsAdapter(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, "");
        ButterKnife.bind(this);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        emptyTextView.setText("还没有动态哟");
        setupRefresh();
        setupRecyclerView();
        loadData();
    }

    private void setupRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from the first page: clearing lastId makes handleResult replace
                // the list instead of appending to it.
                loading = true;
                lastId = "";
                hasMore = true;
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canRefresh;
            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // pull to refresh is only allowed while the list rests at its very top
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        // Position 0 being the first visible item is not enough; its top edge must
                        // also sit at y 0, so a partly scrolled first item still blocks refresh.
                        View view = layoutManager.getChildAt(0);
                        if (view != null && view.getY() == 0) {
                            canRefresh = true;
                        } else {
                            canRefresh = false;
                        }
                    } else {
                        canRefresh = false;
                    }
                    int lastCompleteItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Loads more only when the last completely visible item is the last adapter
                    // item: with 10 items, a last complete position of 9 becomes 10 and matches.
                    // hasMore is cleared first so the next idle scroll cannot start a second
                    // request.
                    if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && ++lastCompleteItem == adapter.getItemCount()) {
                        hasMore = false;
                        if (adapter.getLoadMoreView() != null) {
                            adapter.getLoadMoreView().setRetryListener(new LoadMoreView.LoadFailedReTryListener() {
                                @Override
                                public void onRetry(View view) {
                                    // Retry repeats loadData with the current lastId, so a failed
                                    // page is requested again from the same cursor.
                                    loadData();
                                }
                            });
                        }
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_trends_layout;
    }

    private void loadData() {

        TrendsTask task = new TrendsTask(this) {
            @Override
            protected void onSuccess(TrendEntity object) {
                TrendEntity entity = object;
                handleResult(entity);
            }

            @Override
            protected String getGroup() {

                return TrendActivity.class.getSimpleName();
            }

            protected void handleResult(TrendEntity entity) {
                loading = false;
                ptrFrameLayout.refreshComplete();
                if (entity != null && "200".equals(entity.code)) {
                    hasMore = true;
                    titleText.setText(!TextUtils.isEmpty(entity.title) ? entity.title : "动态");
                    if (adapter.getLoadMoreView() != null) {
                        adapter.getLoadMoreView().restoreHeight();
                    }
                    // lastid here is the task's own field, copied from lastId before the request
                    // was sent, so it tells whether this response is the first page.
                    if (TextUtils.isEmpty(lastid)) {
                        adapter.refreshContentList(entity.list);
                        if (Tools.isListEmpty(entity.list)) {
                            hasMore = false;
                            emptyView.setVisibility(View.VISIBLE);
                            ptrFrameLayout.setVisibility(View.GONE);
                            if (adapter.getLoadMoreView() != null) {
                                adapter.getLoadMoreView().showCollapsed();
                            }
                        } else {
                            if (adapter.getLoadMoreView() != null) {
                                // The load-more footer is shown only when the first page has more
                                // than 5 items; with 3 items it collapses.
                                if (entity.list.size() > 5) {
                                    adapter.getLoadMoreView().showLoadMore();
                                } else {
                                    adapter.getLoadMoreView().showCollapsed();
                                }
                            }
                            emptyView.setVisibility(View.GONE);
                            ptrFrameLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.appendListDataToContentList(entity.list);

                        if (!Tools.isListEmpty(entity.list)) {
                            if (adapter.getLoadMoreView() != null) {
                                adapter.getLoadMoreView().showLoadMore();
                            }
                        } else {
                            if (adapter.getLoadMoreView() != null) {
                                adapter.getLoadMoreView().showCollapsed();
                            }
                            // An empty later page means the end of the list, so no further
                            // load-more is triggered.
                            hasMore = false;
                        }
                    }
                    lastId = entity.lastid;
                } else if (adapter.getLoadMoreView() != null) {
                    // A response without code 200 leaves the list and cursor as they were and puts
                    // the footer into its failed state. Its retry action, once set by the scroll
                    // listener, repeats the request.
                    adapter.getLoadMoreView().showLoadFailed();
                }
            }

            @Override
            protected void onError(JSONObject errorMsg) {
                super.onError(errorMsg);
                // Resets the same state as handleResult, but hasMore stays as it was, so a failed
                // load-more is repeated only through retry.
                loading = false;
                ptrFrameLayout.refreshComplete();
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().showLoadFailed();
                }
            }
        };
        task.lastid = lastId;
        task.uid = uid;
        // The loading indicator is shown only for a first-page request that did not come from a
        // pull.
        task.setShowLoading(!loading);
        if (!TextUtils.isEmpty(lastId)) {
            task.setShowLoading(false);
        }
        task.excuteNormalRequest(TrendEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Detaches the scroll listener so it no longer runs against this activity's state once
            // it is destroyed.
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
