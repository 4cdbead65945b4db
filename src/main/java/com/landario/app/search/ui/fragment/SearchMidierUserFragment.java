/*
 * Shows a paged, pull-to-refresh list of users in one of two modes chosen by the type argument.
 * "search" fetches keyword results through SearchUsrTask; any other type fetches a list for mid
 * through MidierUsrTask and fills a total-count label. Both loaders share the page, hasMore,
 * adapter and view fields and render the same way: page 1 replaces the list or shows the empty
 * text, and later pages append. The scroll listener drives paging, the pull handler drives
 * refresh, and the load-more footer's retry calls onRetry. type must come from newInstance
 * arguments before onViewCreated, because it is dereferenced there.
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
import com.landario.app.bean.MidierUsrEntity;
import com.landario.app.midier.adapter.SearchMidierUsrAdapter;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.task.MidierUsrTask;
import com.landario.app.task.SearchUsrTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import org.json.JSONObject;

public class SearchMidierUserFragment extends SearchFragment implements LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.total_num_text)
    TextView totalNumText;
    /**
     * Read from the arguments in onAttach and compared with equals in many places, so it must be
     * non-null once the view exists.
     */
    String     type;
    String     mid;
    MidierUsrEntity     result;

    private SearchMidierUsrAdapter  adapter;
    /**
     * Page number of the next or current request, starting at 1. Refresh and a new keyword reset
     * it to 1, and the scroll listener increments it.
     */
    private int             page = 1;
    /**
     * Cached by onScrolled so that onScrollStateChanged can tell whether the last row is on
     * screen.
     */
    private int             lastVisiblePosition;
    LinearLayoutManager layoutManager;
    /**
     * Starts empty, so the first non-empty keyword passed to search always counts as a change.
     */
    private String               keyword = "";
    /**
     * Gate for loading another page. Only a response with ten or more users sets it, and the
     * scroll listener clears it before each request, so one idle event cannot send two loads.
     */
    private boolean         hasMore = false;

    public SearchMidierUserFragment() {
    }

    /**
     * type and mid travel in the arguments Bundle rather than constructor fields, so they are
     * restored when the framework recreates the fragment.
     */
    public static SearchMidierUserFragment newInstance(String type, String mid) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("mid", mid);
        SearchMidierUserFragment fragment = new SearchMidierUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * For the mid mode this also starts the first page load with the task's loading indicator
     * shown. That load is the only code path that fills totalNumText.
     */
    public void updateTotalNumVisibility() {
        if (this.type.equals("search")) {
            totalNumText.setVisibility(View.GONE);
        } else {
            totalNumText.setVisibility(View.VISIBLE);
            loadMidierUsers(true);
        }
    }

    /**
     * Arguments are read here, before onViewCreated builds the adapter from type and mid. Without
     * arguments both fields stay null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            mid = bundle.getString("mid");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_midier_user_result_layout, null);
        // Binding must come before initPullToRefresh, which dereferences ptrFrame as set by the
        // generated binder.
        ButterKnife.bind(this, view);
        initPullToRefresh();
        return view;
    }

    private void initPullToRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1, so the loader's page-1 branch replaces the list
                // through refreshContentList instead of appending.
                page = 1;
                if (type.equals("search")) {
                    loadSearchResults();
                } else {
                    loadMidierUsers(false);
                }
            }

            // Inside AllSearchActivity a pull may start only while getAppBarTop() returns 0; any
            // other value blocks it. In any other host, the default content check alone decides.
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
        // Kept in a field because onScrolled and scrollToTop read positions from it.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SearchMidierUsrAdapter(getActivity(), type, mid);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when more may exist, scrolling has stopped, and the
                // last adapter position is visible. For example, with 20 items a
                // lastVisiblePosition of 19 gives 19 + 1 == 20.
                if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    hasMore = false;
                    page++;
                    if (type.equals("search")) {
                        loadSearchResults();
                    } else {
                        loadMidierUsers(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Both modes start their first load here. The mid mode loads through
        // updateTotalNumVisibility; the keyword mode loads only if search() stored a keyword while
        // the view did not exist yet.
        updateTotalNumVisibility();
        if (type.equals("search") && !TextUtils.isEmpty(keyword)) {
            loadSearchResults();
        }
    }


    /**
     * Reloads from page 1 only when the keyword differs from the stored one; force and type do not
     * affect the choice. Before the view exists, the keyword is just stored and onViewCreated
     * loads it.
     */
    @Override
    public void search(String keyword, boolean force, String type) {
        if (!this.keyword.equals(keyword)) {
            this.keyword = keyword;
            page = 1;
            if (recyclerView != null) {
                loadSearchResults();
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * The final locals requestPage and requestKey freeze this request's page and keyword, so that
     * handleResult can compare them with the fields when the response arrives.
     */
    private void loadSearchResults() {
        final int requestPage = page;
        final String requestKey = keyword;
        SearchUsrTask task = new SearchUsrTask<MidierUsrEntity>(getActivity()) {

            @Override
            protected String getGroup() {
                return SearchMidierUserFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(MidierUsrEntity entity) {
                handleResult(entity);
            }

            protected void handleResult(MidierUsrEntity entity) {
                // The spinner is stopped before the staleness test, so a pull refresh ends even
                // when its response is dropped.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                // A response for a page or keyword that is no longer current is dropped.
                if (requestPage != SearchMidierUserFragment.this.page || !TextUtils.equals(requestKey, keyword))
                    return;
                // recyclerView is null until bindViews runs and after unbindViews, so nothing is
                // rendered into a missing view.
                if (entity != null && recyclerView != null) {
                    // Only code "200" is rendered. Any other code leaves the list, the footer and
                    // hasMore unchanged.
                    if ("200".equals(entity.code)) {
                        if (SearchMidierUserFragment.this.page == 1) {
                            if (Tools.isListEmpty(entity.list)) {
                                result = entity;
                                emptyText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                emptyText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.refreshContentList(entity.list);
                            }
                        } else if (!Tools.isListEmpty(entity.list)) {
                            adapter.appendDataToContentList(entity.list);
                        }
                        // Ten or more users count as a full page. For example, 10 sets hasMore,
                        // starts the footer's loading state and makes this fragment its retry
                        // listener. 9 hides the footer and does not set hasMore.
                        if (!Tools.isListEmpty(entity.list) && entity.list.size() > 9) {
                            hasMore = true;
                            LoadMoreView moreView = adapter.getLoadMoreView();
                            if (moreView != null) {
                                moreView.startLoading();
                                moreView.setRetryListener(SearchMidierUserFragment.this);
                            }
                        } else {
                            LoadMoreView moreView = adapter.getLoadMoreView();
                            if (moreView != null) {
                                moreView.hideLoadMore();
                            }
                        }
                    }
                }
            }

            // On failure only the spinner stops. If the scroll listener cleared hasMore, further
            // paging needs onRetry or a successful refresh.
            @Override
            protected void onError(JSONObject object) {
                super.onError(object);
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        };
        // Keyword loads always run without the task's loading indicator.
        task.setShowLoading(false);
        // These parameters come from the live fields, which at this moment match requestPage and
        // requestKey.
        task.page = page;
        task.q = this.keyword;
        task.mid = mid;
        task.excuteGetRequest(MidierUsrEntity.class);
    }

    /**
     * Renders like loadSearchResults and also sets the total label. It captures no request page,
     * so handleResult branches on the page value current when the response arrives.
     */
    private void loadMidierUsers(boolean shouldShowLoading) {
        MidierUsrTask task = new MidierUsrTask<MidierUsrEntity>(getActivity()) {

            @Override
            protected String getGroup() {
                return SearchMidierUserFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(MidierUsrEntity entity) {
                handleResult(entity);
            }

            protected void handleResult(MidierUsrEntity entity) {
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                if (entity != null && recyclerView != null) {
                    if ("200".equals(entity.code)) {
                        if (SearchMidierUserFragment.this.page == 1) {
                            if (Tools.isListEmpty(entity.list)) {
                                result = entity;
                                emptyText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                emptyText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.refreshContentList(entity.list);
                            }
                        } else if (!Tools.isListEmpty(entity.list)) {
                            adapter.appendDataToContentList(entity.list);
                        }
                        // The label wraps entity.totalCount in fixed text; for example, a
                        // totalCount of 42 gives "共42人". It is rewritten on every successful page.
                        totalNumText.setText("共" + entity.totalCount + "人");
                        if (!Tools.isListEmpty(entity.list) && entity.list.size() > 9) {
                            hasMore = true;
                            LoadMoreView moreView = adapter.getLoadMoreView();
                            if (moreView != null) {
                                moreView.startLoading();
                                moreView.setRetryListener(SearchMidierUserFragment.this);
                            }
                        } else {
                            LoadMoreView moreView = adapter.getLoadMoreView();
                            if (moreView != null) {
                                moreView.hideLoadMore();
                                // Unlike the keyword loader, this one also attaches the retry
                                // listener when the footer is hidden.
                                moreView.setRetryListener(SearchMidierUserFragment.this);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        };
        // true comes from the first load and from onRetry; refresh and scroll paging pass false.
        task.setShowLoading(shouldShowLoading);
        task.page = page;
        task.mid = mid;
        task.type = type;
        task.excuteGetRequest(MidierUsrEntity.class);
    }

    /**
     * When the first visible position is above 10, for example 150, the list first jumps to row
     * 10. The smooth scroll to 0 then animates across about ten rows instead of the whole list.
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
     * Sends the current page again. The scroll listener had already advanced page and failures do
     * not roll it back, so a failed page is requested again rather than skipped.
     */
    @Override
    public void onRetry(View view) {
        if (type.equals("search")) {
            loadSearchResults();
        } else {
            loadMidierUsers(true);
        }
    }
}
