/*
 * Shows keyword shop search results as ShopCell rows in a pull-to-refresh list with paged loading.
 * search() stores the keyword and loads page 1 at once, or sets pendingLoad so that onViewCreated
 * loads it once the view exists. loadShops sends SearchShopTask, and its callback rebuilds the
 * accumulated cells list, sets page 1's empty state and updates the adapter's load-more footer.
 * The scroll listener requests the next page and onRetry repeats the current one. The adapter is
 * created in onCreate and cells on the first data, so both outlive a recreated view.
 */
package com.landario.app.search.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.cell.ShopCell;
import com.landario.app.search.bean.ShopListEntity;
import com.landario.app.search.task.SearchShopTask;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.RVSimpleAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchShopFragment extends SearchFragment implements LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;

    LinearLayoutManager layoutManager;
    RVSimpleAdapter adapter;
    /**
     * Accumulates rows across pages. It is cleared on a page-1 response with shops and passed
     * whole to setData each time.
     */
    ArrayList<RVBaseCell> cells;

    /**
     * Set when search() arrives before onViewCreated, and consumed once there.
     */
    private boolean pendingLoad;
    private int page = 1;
    private int lastVisiblePosition;
    private String keyword = "";
    /**
     * Starts true. The scroll listener clears it before each request, and only a response with
     * more than 5 shops sets it again.
     */
    private boolean hasMore = true;

    public SearchShopFragment() {
    }

    public static SearchShopFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchShopFragment fragment = new SearchShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The adapter is built here rather than with the view, so rows and footer state survive view
     * recreation. This fragment handles the footer's retry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RVSimpleAdapter();
        adapter.setLoadFailedRetryListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_search_result_layout, null);
        ButterKnife.bind(this, view);
        initPullToRefresh();
        return view;
    }


    private void initPullToRefresh() {
        // The list stays hidden until a page-1 response with shops shows it.
        ptrFrame.setVisibility(View.GONE);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadShops(false);
            }

            // Inside AllSearchActivity a pull may start only while getAppBarTop() returns 0.
            // Elsewhere, the default content check decides.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (getActivity() instanceof AllSearchActivity) {
                    AllSearchActivity activity = (AllSearchActivity) getActivity();
                    if (activity.getAppBarTop() == 0) {
                        return PtrDefaultHandler.canRefreshContent(frame, content, header);
                    }
                    return false;
                } else {
                    return PtrDefaultHandler.canRefreshContent(frame, content, header);
                }

            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.error("lastVisibleItem ---> " + lastVisiblePosition + "  count --> " + adapter.getItemCount());
                // This is the same end-of-list test as in the user list; for example, 13 items
                // with lastVisiblePosition 12 give 12 + 1 == 13, which requests the next page.
                if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()
                        ) {
                    hasMore = false;
                    page++;
                    loadShops(false);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Runs a search that search() deferred because recyclerView was still null.
        if (pendingLoad) {
            pendingLoad = false;
            loadShops(true);
        }
    }

    /**
     * Empty keywords are ignored. The same keyword reloads only when force is true; a different
     * one always reloads from page 1.
     */
    @Override
    public void search(String keyword, boolean force, String type) {
        if (!TextUtils.isEmpty(keyword)) {
            if (!keyword.equals(this.keyword) || force) {
                this.keyword = keyword;
                page = 1;
                if (recyclerView != null) {
                    loadShops(true);
                } else {
                    pendingLoad = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * requestPage and requestKey pin this request's page and keyword for the staleness test in
     * handleResult.
     */
    private void loadShops(boolean shouldShowLoading) {
        final int requestPage = page;
        final String requestKey = keyword;
        SearchShopTask task = new SearchShopTask(getActivity()) {

            @Override
            protected String getGroup() {
                return SearchShopFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(ShopListEntity entity) {
                handleResult(entity);
            }

            protected void handleResult(ShopListEntity entity) {
                // The spinner stops even if the response is about to be dropped as stale.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                // A response for a page or keyword that is no longer current is dropped.
                if (requestPage != SearchShopFragment.this.page || !TextUtils.equals(requestKey, keyword))
                    return;
                if (entity != null) {
                    if ("200".equals(entity.code)) {
                        // Rows are built only from non-empty pages. Page 1 clears earlier rows and
                        // later pages append: for example, 10 rows plus a page-2 list of 8 hands
                        // 18 rows to setData.
                        if (!Tools.isListEmpty(entity.list)) {
                            if (cells == null) {
                                cells = new ArrayList<>();
                            }
                            if (SearchShopFragment.this.page == 1) {
                                cells.clear();
                            }
                            for (ShopInfoEntity shopEntity : entity.list) {
                                ShopCell shopCell = new ShopCell(shopEntity);
                                cells.add(shopCell);
                            }
                            // The footer is hidden before `setData`, then shown again by page
                            // size. 6 or more shops keep paging on with the loading footer, even
                            // after a failed page was retried; 5 or fewer hide the footer.
                            adapter.hideLoadMore();
                            adapter.setData(cells);
                            if (entity.list.size() > 5) {
                                hasMore = true;
                                adapter.showLoadMore();
                                adapter.showLoadMoreLoading();
                            } else {
                                adapter.showLoadMoreRetry();
                            }
                        }
                        // The empty state is decided on page 1 only. No shops shows emptyText and
                        // hides the list; otherwise the list is shown.
                        if (SearchShopFragment.this.page == 1) {
                            if (Tools.isListEmpty(entity.list)) { // 为空
                                emptyText.setVisibility(View.VISIBLE);
                                ptrFrame.setVisibility(View.GONE);
                            } else { // 不为空
                                emptyText.setVisibility(View.GONE);
                                ptrFrame.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty page of any number hides the footer and leaves `hasMore` false.
                        if (Tools.isListEmpty(entity.list) && adapter != null) { // 不能加载更多
                            adapter.showLoadMoreRetry();
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject object) {
                super.onError(object);
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                if (adapter != null) {
                    // showLoadMoreEnd shows the retry footer; a tap asks for the same page again.
                    adapter.showLoadMoreEnd();
                }
            }
        };
        // The task reads the live fields, which match requestKey and requestPage at this moment.
        task.query = keyword;
        task.setShowLoading(shouldShowLoading);
        task.page = page;
        task.excuteGetRequest(ShopListEntity.class);
    }

    /**
     * When row 10 is passed, the list jumps there first, so the smooth scroll to 0 covers about
     * ten rows.
     */
    @Override
    public void scrollToTop() {
        if (recyclerView != null && layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }

    }

    /**
     * Sends the current keyword and page again, with the task's loading indicator shown.
     */
    @Override
    public void onRetry(View view) {
        loadShops(true);
    }
}
