/*
 * Shows article search results in a vertical list that grows page by page. When the first page is
 * empty, an empty-text view takes the list's place. search starts over at page 1 when the key
 * changes or a refresh is asked, and the scroll listener asks for the next page when the list
 * stops with its last item visible. Both paths go through loadArticles, whose task callback
 * replaces or appends adapter items. canLoadMore is shared between them: it is cleared before a
 * next-page request, set again by the callback, and cleared once more on an empty page.
 */
package com.landario.app.fragment;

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
import com.landario.app.bean.ArticleEntity;
import com.landario.app.bean.CategoryBean;
import com.landario.app.task.SearchArticleTask;
import com.landario.app.utils.Tools;

public class SearchKnowledgeFragment extends SearchFragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyTextView;

    /**
     * Read from the arguments in onAttach. When present, its q replaces the search key in every
     * request.
     */
    CategoryBean category;

    private int lastVisiblePosition;
    SearchArticleAdapter adapter ;
    /**
     * One-based. Page 1 replaces the list, and any later page is appended to it.
     */
    private int page = 1;
    /**
     * Starts empty, so a first search with an empty key and no refresh loads nothing, because
     * "".equals("") is true.
     */
    private String key = "";
    private String term = "";
    /**
     * Gates scroll loading. It is false while a next-page request waits and after an empty page.
     */
    private boolean canLoadMore = true;

    /**
     * Stores cat under "category", the key onAttach reads back. A null cat leaves category null.
     */
    public static SearchKnowledgeFragment newInstance(CategoryBean cat) {
        SearchKnowledgeFragment knowledgeFragment = new SearchKnowledgeFragment();
        Bundle data = new Bundle();
        data.putSerializable("category", cat);
        knowledgeFragment.setArguments(data);
        return knowledgeFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle data = getArguments();
        if(data != null) {
            category = (CategoryBean) data.get("category");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the fragment rather than with its view, so the items outlive view
        // recreation.
        adapter = new SearchArticleAdapter(getActivity());
    }

    @Override
    public void search(String key, boolean refresh, String term) {
        // key must not be null, since equals is called on it. term is stored only when a load
        // actually starts.
        if (!key.equals(this.key) || refresh) {
            this.key = key;
            this.term = term;
            page =1;
            loadArticles(term);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.all_search_result_layout,null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
                // For example, with 20 items and index 19 last seen, 19 + 1 equals 20, so the next
                // page is requested.
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Cleared before the request so repeated idle events cannot ask for the same
                    // page again until a response arrives.
                    canLoadMore = false;
                    page++;
                    // Scroll loads pass the term of the current search, so every page keeps its order.
                    loadArticles(term);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadArticles(String term) {
        SearchArticleTask task = new SearchArticleTask(getActivity()) {
            @Override
            protected void onSuccess(ArticleEntity obj) {
                handleEntity((ArticleEntity) obj);
            }

            @Override
            protected String getGroup() {
                return SearchKnowledgeFragment.class.getSimpleName();
            }

            protected void handleEntity(ArticleEntity entity) {
                // Set before the code check, so a response with any code reopens loading.
                canLoadMore = true;
                // A null entity or any code other than "200" leaves the list and both views as
                // they are.
                if (entity != null && "200".equals(entity.code)) {
                    // the task has its own page field, so the fragment's is named explicitly
                    if(SearchKnowledgeFragment.this.page == 1) {
                        if(Tools.isListEmpty(entity.list)) {

                            emptyTextView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // An empty first page hides the list and stops scroll loading until a
                            // later response sets the flag again.
                            canLoadMore = false;
                        }else {
                            emptyTextView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.replaceItems(entity.list);
                        }
                    } else {
                        if(Tools.isListEmpty(entity.list)) {
                            canLoadMore = false;
                        } else {
                            adapter.appendItems(entity.list);
                        }
                    }
                }
            }
        };

        // The category check below runs afterwards and overwrites this key when a category is set.
        task.key = key;
        if(page != 1){
            // Next-page loads run without the loading indicator.
            task.setShowLoading(false);
        }
        // A null or empty term leaves the task's own term as it was.
        if(!TextUtils.isEmpty(term)) {
            task.term = term;
        }
        if(category != null) {
            task.key = category.q;
        }
        // The page goes out as text, for example "3".
        task.page = ""+page;
        task.excuteNormalRequest(ArticleEntity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
