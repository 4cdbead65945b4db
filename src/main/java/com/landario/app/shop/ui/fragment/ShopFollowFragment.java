/*
 * Shows a paged list of followed shops for one user id, with pull-to-refresh and paging triggered
 * by scrolling. The user id comes from the arguments or falls back to the application-wide uid.
 * The presenter is created in onCreate and started once the views are bound and set up in
 * onViewCreated. A refresh resets page to 1, and scrolling to the last fully visible item requests
 * the next page. The presenter answers through showFollowList or onLoadFailed, and onDestroyView
 * stops it and unbinds the views. The hasMore flag is cleared when a page request is sent and set
 * again only when a full page arrives.
 */
package com.landario.app.shop.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.shop.adapter.ShopFollowAdapter;
import com.landario.app.shop.contract.ShopFollowContract;
import com.landario.app.shop.modle.ShopFollowEntity;
import com.landario.app.shop.presenter.ShopFollowPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

public class ShopFollowFragment extends BaseFragment implements ShopFollowContract.View , LoadMoreView.LoadFailedReTryListener{

    private ShopFollowContract.Presenter presenter;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    ShopFollowAdapter adapter;
    RecyclerView.OnScrollListener scrollListener;

    private LinearLayoutManager layoutManager;

    /**
     * Gate for load-more requests. It starts false, so scrolling to the end requests nothing until
     * a refresh or a full page from showFollowList sets it.
     */
    private boolean hasMore;

    /**
     * 1-based number of the page last requested. Page 1 replaces the list and any higher page
     * appends to it.
     */
    private int page = 1;

    private String uid;


    /**
     * The uid travels in the arguments Bundle, which the system keeps when it re-creates the
     * fragment; onAttach reads it back.
     */
    public static ShopFollowFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        ShopFollowFragment fragment = new ShopFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
        }
        // A missing or empty argument falls back to the global uid, so newInstance(null) and
        // newInstance("") both end up using LandaRioApplication.uid.
        if (TextUtils.isEmpty(uid)) {
            uid = LandaRioApplication.uid;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives the uid here, which relies on onAttach running before onCreate in
        // the fragment lifecycle.
        presenter = new ShopFollowPresenter((BaseActivity) getActivity(), this,uid);
        adapter = new ShopFollowAdapter(getContext());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_recycler_view_layout, null);
        // Binding fills recyclerView and ptrFrame, which initPtrFrame and initRecyclerView need in
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPtrFrame();
        initRecyclerView();
        if (presenter != null) {
            // start is called only after both views are set up, so a first answer can already be
            // shown in the list.
            presenter.start();
        }
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1 and re-enables paging, so its answer
                // replaces the list instead of appending to it.
                page = 1;
                hasMore = true;
                if (presenter != null) {
                    presenter.loadFollowList(false, page);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }
    private void initRecyclerView() {
        //设定布局manager
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设定不需要根据内容更新大小
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        //添加滚动状态监听listener
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    //表示停止了滚动，获取层次数比较大的最底部完全显示的item position
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    //获取全部的数量
                    if (hasMore) {
                        // The request fires only when the last item is completely visible. For
                        // example, with getItemCount 9 it fires once position 8 is fully shown.
                        if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                            // Clearing hasMore before the request stops later idle scroll events
                            // from requesting the same page again. showFollowList sets it back
                            // only for a full page.
                            hasMore = false;
                            // page is advanced before the request, so after a failure onRetry asks
                            // for this same page.
                            page++;
                            if (presenter != null) {
                                presenter.loadFollowList(false, page);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void showFollowList(ShopFollowEntity entity) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // Only code "200" changes the list. On any other code hasMore stays as it was, so after a
        // load-more request paging stays blocked until the next refresh.
        if("200".equals(entity.code)) {
            if (page == 1) {
                if (Tools.isListEmpty(entity.list)) {
                    adapter.showEmptyView("您还没有收藏店铺哟", R.drawable.ic_gray_empty);
                } else {
                    adapter.dismissEmptyView();
                    adapter.refreshContentList(entity.list);
                }
            } else {
                adapter.appendListDataToContentList(entity.list);
            }
            //不足一页（8条）说明没有更多数据
            if (Tools.isListEmpty(entity.list) || entity.list.size() < 8) {
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().hideLoadMore();
                }
            } else {
                hasMore = true;
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().startLoading();
                }
            }
        }
    }

    @Override
    public void onLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (adapter.getLoadMoreView() != null) {
            // On failure the refresh indicator is stopped and this fragment becomes the retry
            // listener, so a retry tap reaches onRetry.
            adapter.getLoadMoreView().setRetryListener(this);
        }
    }

    @Override
    public void onRetry(View view) {
        if (presenter != null) {
            // Retries the current page. Because hasMore stays false after a failed load-more, this
            // is the only way that page gets requested again before a refresh.
            presenter.loadFollowList(true,page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is stopped together with the view but kept for the fragment, since it
            // is created in onCreate. A new view starts it again in onViewCreated.
            presenter.stop();
        }
        ButterKnife.unbind(this);
    }
}
