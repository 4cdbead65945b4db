/*
 * Shows the topic search results for one keyword in a pull-to-refresh list that fetches further
 * pages when the user scrolls to its end. search stores the keyword and resets page to 1, then
 * loads at once if the view exists, or sets pendingLoad so that onViewCreated loads later.
 * Pull-to-refresh, scrolling to the end and the retry footer all call loadTopics. loadTopics sends
 * the current page and keyword with SearchTopicImpTask, and its reply replaces the adapter's list
 * for page 1 or appends to it for later pages. The scroll listener, the refresh handler and the
 * request callbacks all read and write page, keyword and hasMore.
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
import com.landario.app.adapter.SearchTopicAdapter;
import com.landario.app.bean.TopicEntity;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.task.SearchTopicImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import org.json.JSONObject;

public class SearchTopicFragment extends SearchFragment implements LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;

    SearchTopicAdapter adapter;
    LinearLayoutManager layoutManager;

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

    public static SearchTopicFragment newInstance() {
        Bundle args = new Bundle();

        SearchTopicFragment fragment = new SearchTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {//在fragment中可以拿到activity
        super.onAttach(activity);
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
                // Refresh restarts at page 1, so showTopics replaces the adapter's list instead of
                // appending to it.
                page = 1;
                loadTopics(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Inside AllSearchActivity a pull starts only when the app bar's top is 0 and the
                // content is at its top; in any other activity only the content check applies.
                if  (getActivity() instanceof  AllSearchActivity)
                {
                    return ((AllSearchActivity)getActivity()).getAppBarTop() == 0 &&  PtrDefaultHandler.canRefreshContent(frame, content, header);
                }
                else
                    return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SearchTopicAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 21 items and a last visible position of 20, 20 + 1 == 21, so page
                // goes from 1 to 2 and the next page loads without the loading indicator.
                if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    hasMore = false;
                    page++;
                    loadTopics(false);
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
            loadTopics(true);
        }

    }

    @Override
    public void search(String key, boolean isFilter,String filterKeyValue) {//主界面要加载当前的fragment必方法
    	 //重新搜索必传关键字
        if (!TextUtils.isEmpty(key) && (!key.equals(keyword) || isFilter)) {
            keyword = key;
            page = 1;
            // A null recyclerView means the views are not bound yet, so the load waits for
            // onViewCreated.
            if (recyclerView != null)
                loadTopics(true);
            else
                pendingLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载搜索话题
     */
    private void loadTopics(boolean ifShowLoading) {
        // The page and keyword are captured at request time, so the callbacks can compare them
        // with the fields, which may change before the reply arrives.
        final int requestPage = page;
        final String requestKey = keyword;
        SearchTopicImpTask task = new SearchTopicImpTask(getActivity()) {

            @Override
            protected void onSuccess(TopicEntity parsedDateArrayList) {
                showTopics(parsedDateArrayList);
            }

            @Override
            protected String getGroup() {
                return SearchTopicFragment.class.getSimpleName();
            }

            protected void showTopics(TopicEntity topicEntity) {
                // The pull indicator is stopped before the checks below, so a dropped reply still
                // ends the refresh animation.
                if (ptrFrame != null)
                    ptrFrame.refreshComplete();
                // A response for a page or keyword that is no longer current is dropped.
                if (requestPage != SearchTopicFragment.this.page || !TextUtils.equals(requestKey, keyword))
                    return;
                // Only the code "200" counts as success; any other reply changes nothing, and
                // hasMore keeps its value, which is false after a next-page request.
                if (topicEntity == null || !"200".equals(topicEntity.code))
                    return;
                if (SearchTopicFragment.this.page == 1) { //显示话题 和 显示空白提示
                    if (Tools.isListEmpty(topicEntity.list)) {
                        emptyText.setVisibility(View.VISIBLE);
                        ptrFrame.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        adapter.refreshContentList(topicEntity.list);
                    }
                } else { //加载下一页
                    if (!Tools.isListEmpty(topicEntity.list)) {
                        adapter.appendDataToContentList(topicEntity.list);
                    }
                }
                // A reply with 4 or more items sets hasMore and puts the footer into its loading
                // state; a reply with 0 to 3 items hides the footer.
                if (!Tools.isListEmpty(topicEntity.list) && topicEntity.list.size() > 3) { //是否显示 加载更多
                    hasMore = true;
                    LoadMoreView view = adapter.getLoadMoreView();
                    if (view != null) {
                        view.startLoading();
                        view.setRetryListener(SearchTopicFragment.this);
                    }
                } else {
                    LoadMoreView view = adapter.getLoadMoreView();
                    if (view != null) {
                        view.hideLoadMore();
                        view.setRetryListener(SearchTopicFragment.this);
                    }
                }
            }

            @Override
            protected void onError(JSONObject response) {
                super.onError(response);
                if (ptrFrame != null)
                    ptrFrame.refreshComplete();
                // A failed next page shows the retry footer; onRetry asks for the same page again.
                if (requestPage > 1 && requestPage == SearchTopicFragment.this.page && adapter.getLoadMoreView() != null)
                    adapter.getLoadMoreView().showRetryView();
            }
        }; //用于请求相关

        // These are the same values captured above as requestPage and requestKey.
        task.q = keyword;
        task.setShowLoading(ifShowLoading);
        task.page = page;
        task.excuteGetRequest(TopicEntity.class);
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
        loadTopics(true);
    }
}
