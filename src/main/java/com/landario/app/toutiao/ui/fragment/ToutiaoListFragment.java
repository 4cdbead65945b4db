/*
 * Shows a paged, pull-to-refresh list of articles for either a category or a single author source,
 * with ads and templates mixed in and read ids passed to the adapter. onAttach reads the arguments
 * from one of the two factories, onCreate builds the presenter, adapter and read list, and
 * onViewCreated starts the first load. The presenter answers through the View callbacks:
 * showArticleList fills or appends rows, showAuthor sets the header and the activity's follow
 * button, and onArticlesLoadFailed shows a retry footer. The page and hasMore fields are shared by
 * the refresh handler, the scroll listener and showArticleList, which use them to pick the next
 * page and to decide whether another request may start.
 */
package com.landario.app.toutiao.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.SortByPosition;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.toutiao.adapter.ToutiaoListAdapter;
import com.landario.app.toutiao.contract.ToutiaoListContract;
import com.landario.app.toutiao.modle.AuthorEntity;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.app.toutiao.modle.ToutiaoCategoryEntity;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.app.toutiao.presenter.ToutiaoListPresenter;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class ToutiaoListFragment extends BaseFragment implements ToutiaoListContract.View, LoadMoreView.LoadFailedReTryListener {
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout frameLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ToutiaoListAdapter adapter;
    SharedPreferences preferences;
    ArrayList<String> readedList;


    private ToutiaoListContract.Presenter presenter;
    private ToutiaoCategoryEntity.Bean category;
    /**
     * Set only through newInstanceById; when categoryId is empty the fragment takes the path that
     * also loads the author.
     */
    private String sourceId;
    private String categoryId;
    /**
     * True only after a page with more than three items arrives, and cleared as soon as the next
     * page is requested, so each page triggers at most one load-more.
     */
    private boolean hasMore;
    /**
     * Holds the page last requested; showArticleList reads it to choose between replacing and
     * appending, so it must be set before loadPage is called.
     */
    private int page = 1;
    /**
     * Kept so showFollowStatus can flip ifFollow on the same object later.
     */
    AuthorEntity author;

    public static ToutiaoListFragment newInstanceByCategory(ToutiaoCategoryEntity.Bean bean) {
        ToutiaoListFragment fragment = new ToutiaoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ToutiaoListFragment newInstanceById(String id) {
        ToutiaoListFragment fragment = new ToutiaoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        // The arguments hold either a serialized category under extra or an id under id; the key
        // that was not put yields null, so the id path leaves categoryId null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("extra");
            if (serializable instanceof ToutiaoCategoryEntity.Bean) {
                category = (ToutiaoCategoryEntity.Bean) serializable;
                categoryId = category.catid;
            }
            sourceId = bundle.getString("id");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // categoryId and sourceId must already be filled in, which holds because onAttach runs
        // before onCreate.
        presenter = new ToutiaoListPresenter((BaseActivity) getActivity(), this, categoryId, sourceId);
        adapter = new ToutiaoListAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        String readed = preferences.getString("readed", "");
        readedList = new ArrayList<>();
        // The guard keeps an empty preference from adding a blank id; otherwise the stored value
        // is a comma-separated list of read ids for the adapter.
        if (!TextUtils.isEmpty(readed)) {
            String[] rs = readed.split(",");
            Collections.addAll(readedList, rs);
        }
        adapter.setReadIds(readedList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_recycler_view_layout, null);
        // Binding has to come before setupRefresh and setupRecyclerView, which dereference
        // frameLayout and recyclerView.
        ButterKnife.bind(this, view);
        setupRefresh();
        setupRecyclerView();
        return view;
    }

    private void setupRefresh() {
        frameLayout.setLastUpdateTimeRelateObject(this);
        frameLayout.disableWhenHorizontalMove(true);
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing hasMore stops the scroll listener from requesting a further page while
                // page 1 reloads.
                hasMore = false;
                page = 1;
                if (presenter != null) {
                    // With a category only the page is loaded. Without one, loadAuthor also runs
                    // before the page.
                    if (!TextUtils.isEmpty(categoryId)) {
                        presenter.loadPage(false, page);
                    } else {
                        presenter.loadAuthor(false);
                        presenter.loadPage(false, page);
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (hasMore) {
                    // Paging starts only when the last item is fully visible. hasMore is cleared
                    // before the request so later scroll events do not ask for the same page
                    // again, and showArticleList sets it again when the page arrives with enough
                    // items.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        hasMore = false;
                        page ++ ;
                        if (presenter != null) {
                            presenter.loadPage(false, page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be recreated while this fragment instance and its counter survive, so the
        // first load always restarts at page 1.
        page = 1;
        if (presenter != null) {
            if (!TextUtils.isEmpty(categoryId)) {
                presenter.loadPage(false, page);
            } else {
                presenter.loadAuthor(false);
                presenter.loadPage(true, page);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            // If the first row is already fully visible the list is at the top, so the tap
            // refreshes instead of scrolling.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                reLoadData();
            } else {
                // A far position jumps to row 4 first so the animation covers only a few rows;
                // with the first visible row at 30 the list jumps to 4, then animates to 0.
                if (layoutManager.findFirstVisibleItemPosition() > 4) {
                    recyclerView.scrollToPosition(4);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void reLoadData() {
        if (frameLayout != null) {
            // The refresh goes through the frame so that the PtrHandler from setupRefresh does the
            // reset and reload.
            frameLayout.autoRefresh();
        }
    }

    @Override
    public void showArticleList(ToutiaoActicleListEntity result) {
        if (frameLayout != null) {
            frameLayout.refreshComplete();
        }
        // More than three items is taken to mean another page may exist: 4 items set hasMore and
        // keep the footer loading, while 3 or fewer hide it. The retry listener is registered in
        // both branches so a later failure can retry.
        if (!Tools.isListEmpty(result.list) && result.list.size() > 3) {
            hasMore = true;
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.startLoading();  //set the loadmore footer view start loading
                loadMoreView.setRetryListener(this);
            }
        } else {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.hideLoadMore();
                loadMoreView.setRetryListener(this);
            }
        }
        ArrayList<Object> list = new ArrayList<>();
        list.addAll(result.list);
        if (!Tools.isListEmpty(result.ads)) {
            int adCount = result.ads.size();
            int listSize = result.list.size();
            // Each ad goes in at its position plus the number of ads already inserted, so the
            // position counts articles before it. With 10 articles and ads at 2 then 5, the first
            // lands at index 2, the second at 6, after five articles. A position outside the list
            // puts the ad at the end.
            Collections.sort(result.ads, new SortByPosition());
            for (int i = 0; i < adCount; i++) {
                AdNewBean adNewBean = result.ads.get(i);
                if (adNewBean.position + i >= 0 && adNewBean.position + i <= listSize) {
                    list.add(adNewBean.position + i, adNewBean);
                } else {
                    list.add(adNewBean);
                }
                // listSize follows the growing list, so the bound check allows inserting right at
                // its current end.
                listSize = list.size();
            }
        }
        // Page 1 replaces the adapter content and later pages append. Templates are put in front
        // only on page 1 and after the ads, so ad positions do not count them.
        if (page == 1) {
            if (Tools.isListEmpty(result.list)) {
                adapter.showEmptyView("内容为空", R.drawable.ic_gray_empty);
            } else {
                adapter.dismissEmptyView();
            }
            if (!Tools.isListEmpty(result.templates)) {
                list.addAll(0, result.templates);
            }
            adapter.refreshContentList(list);
        } else {
            adapter.appendListDataToContentList(list);
        }
    }

    @Override
    public void showAuthor(AuthorEntity result) {
        author = result;
        if (getActivity() instanceof ToutiaoMPActivity) {
            TextView rightButton = ((ToutiaoMPActivity) getActivity()).rightText;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
            // Sizes are given in dp and scaled by the screen density; at density 2 the padding is
            // 30 px, the right margin 20 px and the height 50 px.
            int padding = Math.round(15 * LandaRioApplication.density);
            rightButton.setPadding(padding, 0, padding, 0);
            layoutParams.rightMargin = Math.round(10 * LandaRioApplication.density);
            layoutParams.height = Math.round(25 * LandaRioApplication.density);
            rightButton.setLayoutParams(layoutParams);
            rightButton.setBackgroundResource(R.drawable.follow_bg_selector);
            rightButton.setText(author.ifFollow ? "已关注" : "关注");
            // The button is selected while the author is not followed, and its text and color come
            // from the same flag.
            rightButton.setSelected(!author.ifFollow);
            rightButton.setTextColor(!author.ifFollow
                    ? getResources().getColor(R.color.color_644b46) : getResources().getColor(R.color.color_a0a0a0));
            rightButton.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            // Clearing first keeps repeated refreshes from stacking several author headers.
            adapter.mHeaderList.clear();
            adapter.appendItemDataToHeaderList(result);
        }
    }

    @Override
    public void showFollowStatus(ToutiaoFollowEntity result) {
        // Only a 200 code changes state, and a result of 1 means followed while any other value
        // means not followed. Nothing happens before showAuthor has set author, and the label
        // changes only if bindFollowButton supplied a view.
        if ("200".equals(result.code)) {
            if (author != null) {
                author.ifFollow = "1".equals(result.result);
                if (followText != null) {
                    followText.setSelected(!author.ifFollow);
                    followText.setText(author.ifFollow ? "已关注" : "关注");
                    followText.setTextColor(!author.ifFollow
                            ? getResources().getColor(R.color.color_644b46) : getResources().getColor(R.color.color_a0a0a0));
                }
            }
        }
    }

    /**
     * On this path the pull-to-refresh indicator ends, clears hasMore, and switches the footer to
     * its retry view.
     */
    @Override
    public void onArticlesLoadFailed() {
        hasMore = false;
        if (frameLayout != null) {
            frameLayout.refreshComplete();
        }
        if (adapter != null) {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.showRetryView();
                loadMoreView.setRetryListener(this);
            }
        }
    }

    @Override
    public void onRetry (View v) {
        if (presenter != null) {
            // page still holds the number that failed, because the scroll listener increments it
            // before loading; a failure on page 3 retries page 3.
            presenter.loadPage(true, page);
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is created in onCreate, not with the view, so this same instance is
            // stopped here and used again if onViewCreated runs for a recreated view.
            presenter.stop();
        }
    }

    /**
     * Stays null until bindFollowButton receives a TextView, which is why showFollowStatus checks
     * it.
     */
    TextView followText;
    /**
     * The view is kept for showFollowStatus, then the presenter is asked to follow the author.
     */
    public void bindFollowButton(View view) {
        if (view instanceof TextView) {
            followText = (TextView) view;
        }
        if (presenter != null) {
            presenter.followAuthor();
        }
    }
}
