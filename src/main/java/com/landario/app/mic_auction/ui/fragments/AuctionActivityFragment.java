/*
 * Shows a paged list of auction items of one type, with ads as a header, and supports
 * pull-to-refresh and loading more on scroll. The type comes in through newInstance's arguments
 * and is read in onAttach. It is then used to build the adapter in onCreate and is sent with every
 * request. loadData sends the current page; its handler replaces the list on page 1, appends
 * otherwise, and sets hasMore, which the scroll listener reads. Failures show a retry view whose
 * callback reloads the current page.
 */
package com.landario.app.mic_auction.ui.fragments;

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
import com.landario.app.mic_auction.adapters.AuctionActivityAdapter;
import com.landario.app.mic_auction.modle.AuctionActivityEntity;
import com.landario.app.mic_auction.task.ActivityListsTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AuctionActivityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AuctionActivityFragment extends BaseFragment implements LoadMoreView.LoadFailedReTryListener {


    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    RecyclerView.OnScrollListener scrollListener;

    LinearLayoutManager layoutManager;

    /**
     * Created in onCreate with the type, so the type must already have been read by then.
     */
    private AuctionActivityAdapter adapter;
    private String type;
    /**
     * One-based page sent with each request; pull-to-refresh resets it to 1 and the scroll
     * listener increments it.
     */
    private int page = 1;
    /**
     * Set only after a response returned more than three items; the scroll listener clears it
     * before asking for the next page, so one scroll cannot start two requests.
     */
    private boolean hasMore = false;

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    @Bind(R.id.empty_text)
    TextView emptyText;


    public AuctionActivityFragment() {
        // Required empty public constructor
    }

    public static AuctionActivityFragment newInstance(String type) {
        AuctionActivityFragment fragment = new AuctionActivityFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // The type stays null when no arguments were set, as with the public no-argument
            // constructor.
            type = bundle.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new AuctionActivityAdapter(getContext(), type);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        ButterKnife.bind(this, root);

        initPtr();
        initRecyclerView();
        return root;
    }

    private void initPtr() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshing restarts from the first page, which makes the response replace the
                // list instead of appending to it.
                page = 1;

                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecyclerView() {

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // Loads the next page only when scrolling stops with the last adapter item
                    // visible and the previous response allowed more; with 11 items, last visible
                    // index 10 and hasMore true, page goes from 1 to 2.
                    if (hasMore && (adapter.getItemCount() - 1 == lastPos)) {
                        hasMore = false;
                        page++;
                        loadData(false);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the view exists, with the loading indicator shown.
        loadData(true);
    }

    private void loadData(boolean showLoading) {
        ActivityListsTask task = new ActivityListsTask(getContext()) {
            @Override
            protected void onSuccess(AuctionActivityEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return AuctionActivityFragment.this.getGroupName();
            }

            protected void handleResult(AuctionActivityEntity entity) {

                // The refresh header is closed for every response, including rejected ones.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }

                if (entity == null || !"200".equals(entity.code)) {
                    return;
                }

                if (AuctionActivityFragment.this.page == 1) {
                    // Page 1 shows the empty view only when both list and ads are empty; otherwise
                    // headers and content are replaced together.
                    if (Tools.isListEmpty(entity.list) && Tools.isListEmpty(entity.ads)) {
                        adapter.showEmptyView("暂无数据", R.drawable.ic_gray_empty);
                    } else {
                        adapter.dismissEmptyView();
                        adapter.refreshHeaderList(entity.ads);
                        adapter.refreshContentList(entity.list);
                    }
                } else {
                    adapter.appendListDataToContentList(entity.list);
                }

                LoadMoreView loadMoreView = adapter.getLoadMoreView();
                // More than three items on this page enables the next load. Three or fewer, or
                // none, hides the load-more footer, so a page of exactly 3 items ends paging.
                if (!Tools.isListEmpty(entity.list) && entity.list.size() > 3) {
                    hasMore = true;

                    if (loadMoreView != null) {
                        loadMoreView.startLoading();
                        loadMoreView.setRetryListener(AuctionActivityFragment.this);
                    }
                } else {
                    if (loadMoreView != null) {
                        loadMoreView.hideLoadMore();
                        loadMoreView.setRetryListener(AuctionActivityFragment.this);
                    }
                }
            }

            @Override
            protected void onError(JSONObject result) {
                super.onError(result);

                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }

                // On failure the footer switches to retry; page keeps its value, so a retry
                // requests the same page again.
                if (adapter != null) {
                    LoadMoreView loadMoreView = adapter.getLoadMoreView();
                    if (loadMoreView != null) {
                        loadMoreView.showRetryView();
                        loadMoreView.setRetryListener(AuctionActivityFragment.this);
                    }
                }
            }
        };

        // The page is sent as decimal text, so 2 becomes "2".
        task.page = page + "";
        task.type = type;

        task.setShowLoading(showLoading);
        task.excuteGetRequest(AuctionActivityEntity.class);
    }

    /**
     * Serves as the request group for this fragment's tasks, so every instance shares the simple
     * class name.
     */
    @Override
    public String getGroupName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRetry(View view) {
        // Reloads with the loading indicator shown, using the current page value.
        loadData(true);
    }
}
