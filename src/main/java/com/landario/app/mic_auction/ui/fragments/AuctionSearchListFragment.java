/*
 * Shows paged auction search results in a two-column staggered grid, asking an
 * AuctionSearchListPresenter for each page and receiving them through onListLoaded or
 * onLoadFailed. A request uses the current keyword, sort field and order, and pageNumber. search,
 * applySort and pull-to-refresh restart at page 1, while scrolling to the end asks for the next
 * page. The refresh frame stays hidden until a non-empty first page arrives, and an empty first
 * page shows the empty layout instead. hasMore allows one load-more request at a time and is set
 * again only when a page returns more than five items.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.mic_auction.adapters.AuctionSearchAdapter;
import com.landario.app.mic_auction.contract.AuctionSearchListContract;
import com.landario.app.mic_auction.present.AuctionSearchListPresenter;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.search.ui.fragment.SearchFragment;
import com.landario.app.utils.Tools;
import com.landario.app.widget.MyRecyclerView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

public class AuctionSearchListFragment extends SearchFragment implements AuctionSearchListContract.View, LoadMoreView.LoadFailedReTryListener {

    public static AuctionSearchListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        AuctionSearchListFragment fragment = new AuctionSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.recycler_view)
    MyRecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.empty_img)
    ImageView emptyImage;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    private AuctionSearchListContract.Presenter presenter;
    private StaggeredGridLayoutManager layoutManager;
    AuctionSearchAdapter adapter;

    private LoadMoreView loadMoreView;
    private String searchKeyword;


    /**
     * pageNumber starts at 1 and is reset to 1 by every reload; only the scroll listener moves it
     * forward.
     */
    private int pageNumber = 1;
    private boolean hasMore = true;

    private String sortField = "default";
    private String sortOrder = "asc";
    private String listType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null) {
            // The list type is read here because onAttach runs before onCreate, where the
            // presenter is built with it.
            this.listType = args.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two spans, so the position arrays used below have two entries, one per column.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        presenter = new AuctionSearchListPresenter((BaseActivity) getActivity(), this, listType);
        adapter = new AuctionSearchAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.auction_search_list_fragment_layout, null);
        ButterKnife.bind(this, rootView);

        initPtrFrame();
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] positions = {0, 0};
                    layoutManager.findLastCompletelyVisibleItemPositions(positions);
                    // Loads more only when the view has stopped and the last fully visible item in
                    // the second column is the last adapter item; with 20 items, position 19 gives
                    // 19 + 1 == 20.
                    if (hasMore && adapter.getItemCount() == positions[1] + 1 ) {
                        // Cleared before the request so further idle events can't ask for the same
                        // page again before a result arrives.
                        hasMore = false;
                        if (presenter != null) {
                            pageNumber++;
                            presenter.loadAuctionList(false, pageNumber, searchKeyword, sortField, sortOrder);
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


    private void initPtrFrame() {
        // Hidden until onListLoaded receives a non-empty first page.
        ptrFrame.setVisibility(View.GONE);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageNumber = 1;
                if (presenter != null) {
                    presenter.loadAuctionList(false, pageNumber, searchKeyword, sortField, sortOrder);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Inside AllSearchActivity a pull refreshes only while the app bar sits at top 0
                // and the content can scroll no higher.
                if (getActivity() instanceof AllSearchActivity) {
                    return ((AllSearchActivity) getActivity()).getAppBarTop() == 0 && PtrDefaultHandler.canRefreshContent(frame, content, header);
                } else {
                    if (layoutManager == null) {
                        return false;
                    }
                    int[] positions = {0, 0};
                    positions = layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                    if (positions[0] == 0) {
                        View first = layoutManager.getChildAt(0);
                        if (first != null) {
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
                            // Elsewhere a pull is allowed only when item 0 is fully visible and
                            // the first child's top equals its top margin, which means the grid is
                            // scrolled all the way up.
                            return first.getTop() == lp.topMargin;
                        }
                    }
                    return false;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * A new sort keeps the keyword and restarts at page 1.
     */
    public void applySort(String field, String order) {
        sortOrder = order;
        sortField = field;
        pageNumber = 1;
        if (presenter != null) {
            presenter.loadAuctionList(true, pageNumber, searchKeyword, sortField, sortOrder);
        }
    }

    @Override
    public void search(String keyword, boolean fromTag, String entrance) {
        searchKeyword = keyword;
        if (presenter != null) {
            pageNumber = 1;
            presenter.loadAuctionList(true, pageNumber, searchKeyword, sortField, sortOrder);
            // Runs after the request is sent; if the grid is already at item 0, scrollToTop
            // triggers the pull-to-refresh path instead.
            scrollToTop();
        }
    }


    @Override
    public void reLoadData() {
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    public void scrollToTop() {
        if (layoutManager == null || recyclerView == null) {
            return;
        }
        int[] positions = {0, 0};
        positions = layoutManager.findFirstCompletelyVisibleItemPositions(positions);
        if (positions[0] == 0) {
            reLoadData();
        } else {
            // From far down, the grid first jumps to item 14 and then smooth-scrolls the rest of
            // the way; from item 40 it jumps to 14 and animates 14 items up to 0.
            if (positions[0] > 14) {
                recyclerView.scrollToPosition(14);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onListLoaded(MicAuctionListEntity entity) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        // Only a "200" code changes the list; any other code leaves the content unchanged, apart
        // from ending the refresh above.
        if ("200".equals(entity.code)) {
            // Page 1 replaces the list and chooses between the empty layout and the grid; later
            // pages are appended.
            if (pageNumber == 1) {
                adapter.refreshContentList(entity.list);
                recyclerView.scrollToPosition(0);
                if (Tools.isListEmpty(entity.list)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("没有找到相关信息");
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    ptrFrame.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                adapter.appendListDataToContentList(entity.list);
            }
            loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.setRetryListener(this);
            }

            // Five or fewer items count as the last page: 5 hides the load-more footer and leaves
            // hasMore false, while 6 sets hasMore again.
            if (Tools.isListEmpty(entity.list) || entity.list.size() <= 5) {
                if (loadMoreView != null) {
                    loadMoreView.hideLoadMore();
                }
            } else {
                hasMore = true;
                if (loadMoreView != null) {
                    loadMoreView.startLoading();
                }
            }
        }
    }


    @Override
    public void onLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (loadMoreView == null) {
            return;
        }
        // A retry view is shown only for pages after the first; a failed first page only ends the
        // refresh.
        if (pageNumber > 1) {
            loadMoreView.showRetryView();
        }
    }

    @Override
    public void onRetry(View retryView) {
        if (presenter != null) {
            // Asks again for the same pageNumber that failed, because the counter was already
            // moved forward when that request was made.
            presenter.loadAuctionList(true, pageNumber, searchKeyword, sortField, sortOrder);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is stopped before the views are unbound, which sets the binder's view
            // fields back to null.
            presenter.stop();
        }
        ButterKnife.unbind(this);
    }
}
