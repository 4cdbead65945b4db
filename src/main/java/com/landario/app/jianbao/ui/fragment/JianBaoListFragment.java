/*
 * Paged list of appraisal records for the type given in the arguments. onAttach reads the type
 * before onCreate passes it to the presenter. Pulling to refresh requests page 1, and letting the
 * list settle on its last item requests the next page while hasMore is set. showQualityList
 * replaces the adapter content for page 1 and appends for later pages. onLoadFailed shows a retry
 * view whose callback reloads the current page.
 */
package com.landario.app.jianbao.ui.fragment;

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
import com.landario.app.jianbao.adapter.JianBaoListAdapter;
import com.landario.app.jianbao.contract.JianBaoListContract;
import com.landario.app.jianbao.modle.QualityListEntity;
import com.landario.app.jianbao.presenter.JianBaoListPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

/**
 * 鉴宝列表
 */
public class JianBaoListFragment extends BaseFragment implements JianBaoListContract.View, LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.empty_text)
    TextView emptyText;

    /**
     * Kept in a field so onDestroyView can remove the same listener instance.
     */
    RecyclerView.OnScrollListener scrollListener;
    LinearLayoutManager layoutManager;

    private String listType;
    private JianBaoListContract.Presenter presenter;
    /**
     * Only updated when scrolling stops and starts false, so a pull to refresh is refused until
     * the list has settled at its top once.
     */
    private boolean atTop;
    private JianBaoListAdapter adapter;
    /**
     * Starts at 1; each load-more request increments it before the request is made.
     */
    private int page = 1;
    /**
     * Cleared before each load-more request so repeated idle scrolls don't fire duplicates; only a
     * 200 response with at least 5 items sets it again.
     */
    private boolean hasMore = false;

    public static JianBaoListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);

        JianBaoListFragment fragment = new JianBaoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The type is read here because onCreate, which runs after onAttach, hands it to the
        // presenter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new JianBaoListPresenter((BaseActivity) getActivity(), this, listType);
        adapter = new JianBaoListAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        ButterKnife.bind(this, view);

        initPtr();
        initRecycler();

        return view;
    }

    private void initPtr() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page to 1 makes showQualityList replace the list instead of appending.
                page = 1;
                if (presenter != null) {
                    presenter.loadQualityList(false, page);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return atTop;
            }
        });
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        this.scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // atTop is true only when the first item is laid out right at its top margin:
                    // y 0 with margin 0 gives true, and y -40 after a partial scroll gives false.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View v = layoutManager.getChildAt(0);
                        if (v != null) {
                            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                            atTop = v.getY() == lp.topMargin;
                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = false;
                    }

                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // With 11 items and the last visible position 10, this requests page+1.
                    if (hasMore && adapter.getItemCount() - 1 == lastItemPosition) {
                        hasMore = false;
                        page++;

                        if (presenter != null) {
                            presenter.loadQualityList(false, page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first page loads through presenter.start once the view exists.
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * JianBaoListContract.View
     */

    @Override
    public void showQualityList(QualityListEntity entity) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        // Any other code leaves the list and hasMore unchanged, so after a failed load-more no
        // further page is requested until a refresh.
        if ("200".equals(entity.code)) {
            // Fewer than 5 items counts as the last page: load-more is hidden and hasMore is
            // cleared.
            if (Tools.isListEmpty(entity.list) || entity.list.size() < 5) {
                hasMore = false;
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().hideLoadMore();
                }
            } else {
                hasMore = true;
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().startLoading();
                }
            }

            // An empty first page shows the empty layout and hides the pull-to-refresh frame.
            if (page == 1) {
                adapter.refreshContentList(entity.list);
                if (Tools.isListEmpty(entity.list)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("还没有记录呦");
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    ptrFrame.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.appendListDataToContentList(entity.list);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // A failure ends the refresh indicator and registers this fragment on the load-more retry
        // view, which leads to onRetry.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (adapter != null && adapter.getLoadMoreView() != null) {
            adapter.getLoadMoreView().showRetryView();
            adapter.getLoadMoreView().setRetryListener(this);
        }
    }

    /**
     * LoadFailedReTryListener
     */

    @Override
    public void onRetry(View view) {
        if (presenter != null) {
            // page already holds the number that failed, since load-more increments it before
            // requesting, so the same page is fetched again.
            presenter.loadQualityList(true, page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            // Unlike the form fragment, this presenter is stopped with the view, together with
            // removing the scroll listener.
            presenter.stop();
        }

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
