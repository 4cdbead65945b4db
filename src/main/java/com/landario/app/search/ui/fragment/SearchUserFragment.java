/*
 * Shows the user search results for one keyword in a pull-to-refresh list that fetches further
 * pages when the user scrolls to its end. search stores the keyword and resets page to 1, then
 * loads at once if the view exists, or sets pendingLoad so that onViewCreated loads later.
 * Pull-to-refresh, scrolling to the end and the retry footer all call loadUsers. loadUsers sends
 * the current page and keyword with SearchUsrTask, and its reply replaces the adapter's list for
 * page 1 or appends to it for later pages. When the host is AllSearchActivity, the adapter's
 * follow clicks are passed on to that activity.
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
import com.landario.app.adapter.SearchUsrAdapter;
import com.landario.app.adapter.UsrListAdapter;
import com.landario.app.bean.SearchUsrEntity;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.task.SearchUsrTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import org.json.JSONObject;

public class SearchUserFragment extends SearchFragment implements LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;

    LinearLayoutManager layoutManager;

    private SearchUsrAdapter  adapter;

    /**
     * Refreshed on every scroll event and compared with the adapter's item count when scrolling
     * stops, to tell that the end of the list is showing.
     */
    private int lastVisiblePosition;
    /**
     * Set when search runs before the view exists; onViewCreated clears it and loads once with the
     * loading indicator.
     */
    private boolean pendingLoad;

    /**
     * Set in onAttach only when the host is AllSearchActivity, otherwise left null, and handed to
     * the adapter in onViewCreated.
     */
    private UsrListAdapter.FollowClickListener followListener;//对activity回调
    /**
     * Page to request, starting at 1; search and refresh reset it, and reaching the end of the
     * list increments it.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Gates next-page loading; it is cleared before each next-page request so repeated idle events
     * at the bottom send only one request, and it is set again only by a reply with more than 3
     * items.
     */
    private boolean hasMore = true;

    public static SearchUserFragment newInstance() {
        Bundle args = new Bundle();

        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {//在fragment中可以拿到activity
        super.onAttach(activity);
        if (AllSearchActivity.class.isInstance(activity))
        {
            // The cast expects AllSearchActivity to implement FollowClickListener; with any other
            // host the listener stays null.
            followListener = (UsrListAdapter.FollowClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_search_result_layout, null);
        ButterKnife.bind(this, view); //设置控件
        // Must follow ButterKnife.bind, because initPullToRefresh uses ptrFrame.
        initPullToRefresh();
        return view;
    }

    private void initPullToRefresh() {
        // The frame starts hidden and is shown only when a first-page reply has items.
        ptrFrame.setVisibility(View.GONE);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1, so showUsers replaces the adapter's list instead of
                // appending to it.
                page = 1;
                loadUsers(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Inside AllSearchActivity a pull starts only when the app bar's top is 0 and the
                // content is at its top; in any other activity only the content check applies.
                if (getActivity() instanceof  AllSearchActivity)
                {
                    return ((AllSearchActivity)getActivity()).getAppBarTop() == 0 && PtrDefaultHandler.canRefreshContent(frame, content, header);
                }
                else {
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
        recyclerView.setHasFixedSize(true);
        adapter = new SearchUsrAdapter(getActivity());
        // onAttach runs before this, so followListener is already set, or null for other hosts.
        adapter.setFollowClickListener(followListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 21 items and a last visible position of 20, 20 + 1 == 21, so page
                // goes from 1 to 2 and the next page loads without the loading indicator.
                if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    hasMore = false;
                    page++;
                    loadUsers(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        }); //滑动监听
        if (pendingLoad) {
            pendingLoad = false;
            loadUsers(true);
        }
    }

    @Override
    public void search(String key,boolean isFilter,String filterValue) {//主界面要加载当前的fragment必方法
        // Any key that differs from the stored keyword restarts at page 1, and so does any call
        // with isFilter; repeating the same keyword without isFilter does nothing.
        if (!keyword.equals(key) || isFilter) { //重新搜索必传关键字
            keyword = key;
            page = 1;
            // A null recyclerView means the views are not bound yet, so the load waits for
            // onViewCreated.
            if (recyclerView != null)
                loadUsers(true);
            else
                pendingLoad = true;
        }
    }

    /**
     * 加载搜索用户
     */
    private void loadUsers(boolean ifShowLoading) {
        // The page and keyword are captured at request time, so the callbacks can compare them
        // with the fields, which may change before the reply arrives.
        final int requestPage = page;
        final String requestKey = keyword;
        SearchUsrTask task = new SearchUsrTask<SearchUsrEntity>(getActivity()) {

            @Override
            protected void onSuccess(SearchUsrEntity parsedDateArrayList) {
                showUsers(parsedDateArrayList);
            }

            @Override
            protected String getGroup() {
                return SearchUserFragment.class.getSimpleName();
            }

            protected void showUsers(SearchUsrEntity searchUsrEntity) {

                // The pull indicator is stopped before the checks below, so a dropped reply still
                // ends the refresh animation.
                if (ptrFrame != null)
                    ptrFrame.refreshComplete();
                // A response for a page or keyword that is no longer current is dropped.
                if (requestPage != SearchUserFragment.this.page || !TextUtils.equals(requestKey, keyword))
                    return;
                // Only the code "200" counts as success; any other reply changes nothing, and
                // hasMore keeps its value, which is false after a next-page request.
                if (searchUsrEntity == null || !"200".equals(searchUsrEntity.code))
                    return;
                if (SearchUserFragment.this.page == 1) { //显示用户 和 显示空白提示
                    // The view fields are null once unbound, so a first-page reply that arrives
                    // then is ignored and touches neither the list nor the footer.
                    if (emptyText == null || ptrFrame == null)
                        return;
                    if (Tools.isListEmpty(searchUsrEntity.list)) {

                        emptyText.setVisibility(View.VISIBLE);
                        ptrFrame.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        adapter.refreshContentList(searchUsrEntity.list);

                    }
                } else { //加载下一页
                    if (!Tools.isListEmpty(searchUsrEntity.list))
                        adapter.appendDataToContentList(searchUsrEntity.list);
                }
                // A reply with 4 or more items sets hasMore and puts the footer into its loading
                // state; a reply with 0 to 3 items hides the footer.
                if (!Tools.isListEmpty(searchUsrEntity.list) && searchUsrEntity.list.size() > 3) { //是否显示 加载更多
                    hasMore = true;
                    LoadMoreView view = adapter.getLoadMoreView();
                    if (view != null) {
                        view.startLoading();
                        view.setRetryListener(SearchUserFragment.this);
                    }
                } else {
                    LoadMoreView view = adapter.getLoadMoreView();
                    if (view != null) {
                        view.hideLoadMore();
                        view.setRetryListener(SearchUserFragment.this);
                    }
                }
            }

            @Override
            protected void onError(JSONObject response) {
                super.onError(response);
                if (ptrFrame != null)
                    ptrFrame.refreshComplete();
                // A failed next page shows the retry footer; onRetry asks for the same page again.
                if (requestPage > 1 && requestPage == SearchUserFragment.this.page && adapter.getLoadMoreView() != null)
                    adapter.getLoadMoreView().showRetryView();
            }
        }; //用于请求相关
        // These are the same values captured above as requestPage and requestKey.
        task.setShowLoading(ifShowLoading);
        task.page = page;
        task.q = keyword;
        task.excuteGetRequest(SearchUsrEntity.class);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null && layoutManager != null) {
            // From far down, for example a first visible position of 200, the list first jumps to
            // position 10, so the smooth scroll covers at most about ten items.
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRetry(View view) {

        // Reloads the current page; after a next-page failure, page was not decremented, so this
        // asks for the page that failed.
        loadUsers(true);
    }
}
