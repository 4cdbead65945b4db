/*
 * Shows a paged list of users for one bang id in a pull-to-refresh RecyclerView. The presenter
 * loads pages and calls back into showUsers or showNoData. A pull resets paging to page 1.
 * Scrolling until the last item is fully visible asks for the next page, but only while hasMore is
 * set, and showUsers sets hasMore again only when a page brings more than five entries. An
 * active-item calculator is fed scroll events and is paused and resumed with the fragment's pause,
 * resume and visibility changes. The setup order is fixed: onAttach reads the id, onCreate builds
 * the presenter, onCreateView binds the views, and onViewCreated creates the adapter and starts
 * the presenter.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.media.ui.visibility.calculator.SingleListViewItemActiveCalculator;
import com.landario.app.media.ui.visibility.scroll.RecyclerViewItemPositionGetter;
import com.landario.app.midier.adapter.SubjectBangAdapter;
import com.landario.app.midier.contract.SubjectBangListContract;
import com.landario.app.midier.modle.BangUserEntity;
import com.landario.app.midier.presenter.SubjectBangListPrsenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

public class SubjectBangListFragment extends BaseFragment
        implements SubjectBangListContract.View, LoadMoreView.LoadFailedReTryListener {

    /**
     * These four fields are filled by the generated ViewBinder when onCreateView calls
     * ButterKnife.bind.
     */
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.empty_text) TextView emptyText;
    @Bind(R.id.empty_layout) LinearLayout emptyLayout;

    private String bangId;
    private SubjectBangListContract.Presenter presenter;

    /**
     * Gates paging: showUsers sets it when a page has more than five entries, and the scroll
     * listener clears it as soon as it asks for the next page, so repeated scroll-state changes do
     * not request the same page twice.
     */
    private boolean hasMore;
    private LinearLayoutManager layoutManager;
    private SubjectBangAdapter adapter;
    private SingleListViewItemActiveCalculator itemActiveCalculator;

    /**
     * One-based page index. A pull resets it to 1 and scrolling to the end increments it.
     * showUsers uses it to decide whether to replace the list or append to it.
     */
    private int page = 1;

    /**
     * The id is stored under "id", the same key that onAttach reads back.
     */
    public static SubjectBangListFragment newInstance(String bangId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bangId);

        SubjectBangListFragment fragment = new SubjectBangListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // bangId stays null when the fragment was created without arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bangId = bundle.getString("id");
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext());

        // Takes the bangId read in onAttach, so arguments must already be read by the time
        // onCreate runs.
        presenter = new SubjectBangListPrsenter((BaseActivity) getActivity(), bangId, this);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        ButterKnife.bind(this, view);

        // Both setup steps use bound views, so they must run after ButterKnife.bind.
        initRefresh();
        initRecyclerView();

        return view;
    }

    private void initRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (presenter != null) {
                    // Resetting to page 1 makes showUsers replace the list rather than append to
                    // it.
                    page = 1;
                    presenter.loadPage(false, page);
                }
            }

            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                // Whether a pull may start is left to the library's default check on the content
                // view.
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecyclerView() {

        // This manager is the one attached to the RecyclerView and later handed to the position
        // getter in onViewCreated.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds the latest scroll state so that onScrolled can pass it to the calculator.
            private int scrollState;

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // The calculator is told about idle only when the list has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
                    itemActiveCalculator.onScrollStateIdle();
                }

                // load the next page once the last item is fully visible
                int lasPostion = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 20 items, the last fully visible position is 19, and 19 + 1 == 20,
                // so page goes from 1 to 2. hasMore is cleared before the load, so no further page
                // is requested until showUsers sets it again.
                if (hasMore && (lasPostion + 1 == adapter.getItemCount())) {
                    hasMore = false;
                    page++;
                    if(presenter != null) {
                        presenter.loadPage(false, page);
                    }
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemActiveCalculator.onScrolled(scrollState);
            }
        });
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and calculator are created here, after initRecyclerView, yet the scroll
        // listener uses both. The listener relies on them existing before the first scroll event
        // arrives.
        adapter = new SubjectBangAdapter(getContext(), recyclerView);
        itemActiveCalculator = new SingleListViewItemActiveCalculator(adapter,
                new RecyclerViewItemPositionGetter(layoutManager, recyclerView));

        recyclerView.setAdapter(adapter);

        if (presenter != null) {
            // The presenter is started only after the adapter exists, because showUsers writes
            // into the adapter.
            presenter.start();
        }
    }

    @Override public void showUsers(BangUserEntity bangUserEntity) {
        if (ptrFrame != null) {
            // The refresh indicator is stopped whatever the result code is.
            ptrFrame.refreshComplete();
        }

        // Only code "200" changes the list. For any other code, only the refresh indicator stops.
        if ("200".equals(bangUserEntity.code)) {
            if (page == 1) {
                adapter.refreshContentList(bangUserEntity.list);
            } else {
                adapter.appendListDataToContentList(bangUserEntity.list);
            }

            LoadMoreView moreView = adapter.getFooterView();
            // A null or empty list, or one with at most five entries, hides the footer and leaves
            // hasMore untouched. Example: 6 entries sets hasMore and shows the loading footer,
            // while 5 entries hides it.
            if (Tools.isListEmpty(bangUserEntity.list) || bangUserEntity.list.size() <= 5) {
                if (moreView != null) {
                    moreView.hideLoadMore();
                    moreView.setRetryListener(this);
                }
            } else {
                hasMore = true;
                if(moreView != null) {
                    moreView.startLoading();
                    moreView.setRetryListener(this);
                }
            }
        }
    }

    @Override public void showNoData() {

        // Stops further scroll paging. The footer switches to its retry view, whose onRetry
        // reloads the current page.
        hasMore = false;

        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        if(adapter != null) {
            LoadMoreView moreView = adapter.getFooterView();
            if (moreView != null) {
                moreView.showRetryView();
                moreView.setRetryListener(this);
            }
        }
    }

    @Override public void onResume() {
        super.onResume();

        resumeActiveCalculator();
    }

    @Override public void onPause() {
        super.onPause();

        pauseActiveCalculator();
    }

    public void pauseActiveCalculator() {
        if (itemActiveCalculator != null) {
            itemActiveCalculator.pauseActiveItem();
        }
    }

    public void resumeActiveCalculator() {
        if (recyclerView != null) {
            // Resuming waits 250 ms after being posted on the RecyclerView. Nothing happens when
            // the view is not bound.
            recyclerView.postDelayed(new Runnable() {
                @Override public void run() {
                    if (itemActiveCalculator != null) {
                        itemActiveCalculator.resumeActiveItem();
                    }
                }
            }, 250);
        }
    }

    /**
     * The visibility callbacks from BaseFragment repeat the same resume and pause used by onResume
     * and onPause.
     */
    @Override protected void onVisible() {
        resumeActiveCalculator();
    }

    @Override protected void onInvisible() {
        pauseActiveCalculator();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is stopped when the view goes away. It was created in onCreate, not
            // per view.
            presenter.stop();
        }
    }

    @Override public void onRetry(View v) {
        if (presenter != null) {
            // Retries the same page number that failed, passing true as the first argument, unlike
            // the refresh and scroll loads.
            presenter.loadPage(true, page);
        }
    }
}
