/*
 * Shows topic search results in a vertical list loaded page by page, with an empty-text view when
 * the first page is empty. search restarts at page 1 on a new key or a refresh, and the scroll
 * listener requests the next page when the list settles with its last item visible; both go
 * through loadTopics. Each request remembers the page and key it was made for. Its callback
 * ignores a response once either has moved on, so a late reply cannot overwrite a newer search.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.SearchTopicAdapter;
import com.landario.app.bean.TopicEntity;
import com.landario.app.task.SearchTopicTask;
import com.landario.app.utils.Tools;

public class SearchTopicFragment extends SearchFragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyTextView;

    /**
     * Made anew in onViewCreated, so each new view gets a fresh adapter.
     */
    SearchTopicAdapter adapter;

    private int page = 1;
    private String key = "";
    /**
     * False while a next-page request is pending and after an empty page.
     */
    private boolean canLoadMore = true;
    private int lastVisiblePosition;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.all_search_result_layout, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SearchTopicAdapter(getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!canLoadMore) {
                    return;
                }
                // For example, 10 items with index 9 the last one seen gives 9 + 1 == 10, so the
                // next page is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Cleared first so that repeated idle events do not request the same page
                    // twice.
                    canLoadMore = false;
                    page++;
                    loadTopics();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

    }

    @Override
    public void search(String key, boolean refresh, String term) {
        if (!key.equals(this.key) || refresh) {
            this.key = key;
            page = 1;
            loadTopics();
        }
    }

    private void loadTopics() {
        // Snapshot for the callback. If page 2 is requested and search then resets page to 1, 2 !=
        // 1 and the late page is dropped.
        final int requestPage = page;
        final String requestKey = key;
        SearchTopicTask task = new SearchTopicTask(getActivity()) {
            @Override
            protected void onSuccess(TopicEntity obj) {
                handleEntity(obj);
            }

            @Override
            protected String getGroup() {
                return SearchTopicFragment.class.getSimpleName();
            }

            protected void handleEntity(TopicEntity entity) {
                // Keys are compared by content, so after a refresh of the same key, an older reply
                // for the same page still passes.
                if (requestPage != SearchTopicFragment.this.page || !requestKey.equals(key)) {
                    return;
                }
                // Any successful response to the latest request reopens loading. An empty page
                // below closes it again.
                canLoadMore = true;
                // A null or non-200 response changes no items but leaves loading open.
                if (entity != null && "200".equals(entity.code)) {
                    // the task has its own page field, so the fragment's is named explicitly
                    if (SearchTopicFragment.this.page == 1) {
                        if (Tools.isListEmpty(entity.list)) {
                            emptyTextView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // On an empty first page the list is hidden and scroll loading stops.
                            canLoadMore = false;
                        } else {
                            emptyTextView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.refreshContentList(entity.list);
                        }
                    } else {
                        if (Tools.isListEmpty(entity.list)) {
                            canLoadMore = false;
                        } else {
                            adapter.appendListDataToContentList(entity.list);
                        }
                    }
                }
            }
        };
        // q carries the key, and page is sent as a number here.
        task.q = key;
        if (page != 1) {
            task.setShowLoading(false);
        }
        task.page = page;
        task.excuteNormalRequest(TopicEntity.class);
    }


}
