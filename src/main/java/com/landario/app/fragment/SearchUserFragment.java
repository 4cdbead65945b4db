/*
 * Shows user search results in a vertical list loaded page by page. Follow clicks are handed to
 * the hosting activity when it is an AllSearchActivity. search restarts at page 1 on a changed key
 * or a refresh, and the scroll listener asks for the next page when the list rests with its last
 * item visible. Both call loadUsers, which sends a GET request. Each request captures its page and
 * key, and the callback drops replies made stale by a later page or search.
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
import com.landario.app.activity.AllSearchActivity;
import com.landario.app.adapter.SearchUsrAdapter;
import com.landario.app.adapter.UsrListAdapter;
import com.landario.app.bean.SearchUsrEntity;
import com.landario.app.task.SearchUsrTask;
import com.landario.app.utils.Tools;

/**
 * 用户
 */
public class SearchUserFragment extends SearchFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyTextView;

    /**
     * Updated on every scroll and read when scrolling stops.
     */
    private int lastVisiblePosition;
    private SearchUsrAdapter adapter;
    /**
     * Null unless the host is an AllSearchActivity, which must then implement this listener, or
     * the cast in onAttach throws ClassCastException.
     */
    private UsrListAdapter.FollowClickListener followListener;
    private int page = 1;
    private String key = "";
    private boolean canLoadMore = true; // 是否还有更多数据需要加载

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (AllSearchActivity.class.isInstance(activity)) {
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
        View v = inflater.inflate(R.layout.all_search_result_layout, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Built after onAttach has run, so followListener is already known; a null listener is
        // passed on as is.
        adapter = new SearchUsrAdapter(getActivity());
        adapter.setFollowClickListener(followListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!canLoadMore) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Cleared before the request so that later idle events cannot ask again until
                    // the reply arrives.
                    canLoadMore = false;
                    page++;
                    loadUsers();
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
        // Because the comparison starts from the stored key, a null argument counts as a change
        // rather than throwing here.
        if ((!this.key.equals(key)) || refresh) {
            this.key = key;
            page = 1;
            loadUsers();
        }

    }

    private void loadUsers() {
        // Captured for the stale check in handleEntity. For example, a reply for page 3 that
        // arrives after a new search has reset page to 1 is ignored.
        final int requestPage = page;
        final String requestKey = key;
        SearchUsrTask task = new SearchUsrTask<SearchUsrEntity>(getActivity()) {
            @Override
            protected void onSuccess(SearchUsrEntity obj) {
                handleEntity((SearchUsrEntity) obj);
            }

            @Override
            protected String getGroup() {
                return SearchUserFragment.class.getSimpleName();
            }

            protected void handleEntity(SearchUsrEntity entity) {
                // A response for a page or key that is no longer current is dropped. The key is
                // compared as the same stored reference, since search assigns it.
                if (requestPage != SearchUserFragment.this.page || requestKey != SearchUserFragment.this.key) {
                    return;
                }
                // Reopened only for a reply that passed the check, whatever its code.
                canLoadMore = true;
                if (entity != null && "200".equals(entity.code)) {
                    // the task has its own page field, so the fragment's is named explicitly
                    if (SearchUserFragment.this.page == 1) {
                        if (Tools.isListEmpty(entity.list)) {
                            emptyTextView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // An empty first page shows the empty text and stops scroll loading.
                            canLoadMore = false;
                        } else {
                            emptyTextView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.refreshContentList(entity.list);
                        }
                    } else {
                        if (Tools.isListEmpty(entity.list)) {
                            // An empty later page marks the end, so loading stays closed.
                            canLoadMore = false;
                        } else {
                            adapter.appendListDataToContentList(entity.list);
                        }
                    }
                }
            }
        };
        // Later pages load without the loading indicator.
        if (page != 1) {
            task.setShowLoading(false);
        }
        task.page = page;
        task.q = key;
        task.excuteGetRequest(SearchUsrEntity.class);
    }

}
