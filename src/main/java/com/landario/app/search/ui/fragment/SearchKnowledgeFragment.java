/*
 * Pages through article search results for one keyword. search resets to page 1 and loads at once,
 * or sets pendingLoad when there is no view yet so onViewCreated loads later. The scroll listener
 * requests the next page when scrolling stops on the last item while hasMore is true, and
 * pull-to-refresh reloads page 1. bindResult drops responses whose page or keyword is no longer
 * current, then replaces or appends the adapter's list and sets its LoadMoreView footer. Failed
 * requests show a retry footer whose onRetry reloads the current page. Pending requests are
 * cancelled by group name when the view is destroyed.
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
import com.landario.app.adapter.SearchArticleAdapter;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.app.toutiao.task.SearchToutiaoImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import org.json.JSONObject;

public class SearchKnowledgeFragment extends SearchFragment implements LoadMoreView.LoadFailedReTryListener{
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    SearchArticleAdapter adapter;

    LinearLayoutManager layoutManager;
    /**
     * 1-based page number, sent as a string and compared in bindResult.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Gates the scroll trigger. It is set false when a next-page load starts, so one idle stop
     * sends one request, and bindResult sets it again.
     */
    private boolean hasMore=true;
    /**
     * Set when search runs before the recycler view is bound; onViewCreated then runs the load.
     */
    private boolean pendingLoad;
    /**
     * Updated on every scroll callback and read when scrolling goes idle.
     */
    private int lastVisiblePosition;

    public static SearchKnowledgeFragment newInstance(){
        SearchKnowledgeFragment newFrament=new SearchKnowledgeFragment();
        newFrament.setArguments(new Bundle());
        return  newFrament;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter=new SearchArticleAdapter(getActivity());
    }

    @Override
    public void search(String query, boolean isCompleted, String autoKey) {
        // Unlike SearchAllFragment, an empty query is not filtered. A first "" matches the initial
        // keyword, so it loads only when isCompleted is true.
        if (!query.equals(keyword)||isCompleted) {
            keyword = query;
            page = 1;
            // A non-null recyclerView means the views are already bound and the response can be
            // shown.
            if (recyclerView != null) {
                loadData(true);
            } else {
                pendingLoad = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.all_search_result_layout,null);
        ButterKnife.bind(this, view);
        initPtrFrame();
        return view;
    }

    private void initPtrFrame() {
        ptrFrame.setVisibility(View.GONE);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always starts over from page 1.
                page = 1;
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (getActivity() instanceof AllSearchActivity) {
                    return ((AllSearchActivity) getActivity()).getAppBarTop() == 0 && PtrDefaultHandler.canRefreshContent(frame, content, header);
                }
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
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
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动且最后一个item可见时加载下一页
                if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    hasMore = false;
                    // Incremented before loadData so the request asks for the new page. After a
                    // failure page stays raised, and onRetry asks for that same page.
                    page++;
                    loadData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Runs the deferred search now that the list and layout manager exist.
        if (pendingLoad) {
            pendingLoad = false;
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData(boolean isShowLoading) {
        // Both values are captured at send time. If page 2 is in flight and a pull resets page to
        // 1, the page 2 response no longer matches and is dropped.
        final int requestPage = page;
        final String requestKey = keyword;
        SearchToutiaoImpTask searchToutiaoImpTask=new SearchToutiaoImpTask(getActivity()){
            @Override
            protected void onSuccess(ToutiaoActicleListEntity entity) {
                this.bindResult(entity);
            }

            @Override
            protected String getGroup() {
                return SearchKnowledgeFragment.class.getSimpleName();
            }

            protected void bindResult(ToutiaoActicleListEntity toutiaoActicleListEntity){
                // Runs before the staleness check so the refresh spinner always stops.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                // A response for a page or keyword that is no longer current is dropped.
                if (requestPage != SearchKnowledgeFragment.this.page || !TextUtils.equals(requestKey, keyword))
                    return;
                // Reset before the branches below, which narrow it to false when a page comes back
                // empty.
                hasMore=true;
                if(toutiaoActicleListEntity!=null&&"200".equals(toutiaoActicleListEntity.code)){
                    // Page 1 replaces the whole list. An empty first page shows the empty text and
                    // stops paging.
                    if(SearchKnowledgeFragment.this.page==1){
                         adapter.refreshContentList(toutiaoActicleListEntity.list);
                         if(Tools.isListEmpty(toutiaoActicleListEntity.list)){
                             emptyText.setVisibility(View.VISIBLE);
                             ptrFrame.setVisibility(View.GONE);
                             hasMore=false;
                         }else {
                             emptyText.setVisibility(View.GONE);
                             ptrFrame.setVisibility(View.VISIBLE);
                         }
                    }else {
                        // Later pages append. An empty later page only stops paging and leaves the
                        // list as it is.
                        if(Tools.isListEmpty(toutiaoActicleListEntity.list)){
                            hasMore=false;
                        }else {
                            adapter.appendListDataToContentList(toutiaoActicleListEntity.list);
                        }
                    }
                    // More than 3 items forces paging back on and shows the loading footer. For
                    // example, 10 items show the loading footer, while 3 items hide it.
                    if(!Tools.isListEmpty(toutiaoActicleListEntity.list)&&toutiaoActicleListEntity.list.size()>3){
                        hasMore=true;
                        LoadMoreView view=adapter.getLoadMoreView();
                        if(view!=null){
                            view.startLoading();
                            view.setRetryListener(SearchKnowledgeFragment.this);
                        }
                    }else {
                        LoadMoreView view = adapter.getLoadMoreView();
                        if (view != null) {
                            view.hideLoadMore();
                            view.setRetryListener(SearchKnowledgeFragment.this);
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
                // hasMore is not reset here, so after a failed next-page load further pages come
                // only through the retry footer.
                LoadMoreView view = adapter.getLoadMoreView();
                if (view != null) {
                    view.showRetryView();
                    view.setRetryListener(SearchKnowledgeFragment.this);
                }
            }
        };
        searchToutiaoImpTask.setShowLoading(isShowLoading);
        searchToutiaoImpTask.q=keyword;
        // Sent as a string.
        searchToutiaoImpTask.page=page+"";
        searchToutiaoImpTask.excuteGetRequest(ToutiaoActicleListEntity.class);
    }

    @Override
    public void scrollToTop(){
        if (recyclerView != null && layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests grouped under the same name that getGroup returns for this fragment's
        // tasks.
        HttpUtils.cancelRequestsForTag(SearchKnowledgeFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRetry(View view) {
        // Repeats the current page and keyword without the loading indicator. After a failed
        // next-page load, that is the page that failed.
        loadData(false);
    }
}
