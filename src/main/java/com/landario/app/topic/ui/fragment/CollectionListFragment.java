/*
 * Shows the user's collections as a paged list with pull-to-refresh, loading of the next page at
 * the bottom, and an edit mode for deleting the selected entries. The presenter is created in
 * onCreateView, started in onViewCreated and stopped in onDestroyView. It answers through
 * showCollectionList, showEmptyView and showDeleteResult. The scroll listener, the refresh handler
 * and showCollectionList share page and hasMore: asking for a page clears hasMore, and only a
 * response with a non-empty list sets it again. deleteSelected keeps the selected beans in
 * collectBeans so that the delete result can remove them from the adapter.
 */
package com.landario.app.topic.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.CollectionListAdapter;
import com.landario.app.bean.CollectBean;
import com.landario.app.bean.CollectionEntity;
import com.landario.app.topic.contract.CollectionListContract;
import com.landario.app.topic.presenter.CollectionListPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import java.util.ArrayList;

public class CollectionListFragment extends BaseFragment implements CollectionListContract.View {

    @Bind(R.id.wenwan_empty_layout)
    View emptyView;

    @Bind(R.id.empty_text_view)
    TextView emptyText;

    @Bind(R.id.data_list_layout)
    PtrClassicFrameLayout ptrLayout;

    @Bind(R.id.wenwan_list_view)
    ListView listView;

    private CollectionListAdapter adapter;

    private View footerView;

    private boolean hasMore;

    /**
     * Pages start at 1. Page 1 replaces the adapter items, and any higher page appends to them.
     */
    private int page = 1;

    ArrayList<CollectBean> collectBeans;

    CollectionListContract.Presenter presenter;

    public static CollectionListFragment newInstance() {
        Bundle args = new Bundle();
        CollectionListFragment fragment = new CollectionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before the view so that initListView can attach it.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CollectionListAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new CollectionListPresenter((BaseActivity) getActivity(), this);
        View view = inflater.inflate(R.layout.wenwan_collection_layout, null);
        // Binding has to come before initListView and initPtrLayout, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        initListView();
        initPtrLayout();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(presenter != null) {
            presenter.start();
        }
    }

    public void setEditMode(boolean isEdit) {
        if(adapter != null) {
            adapter.setEditMode(isEdit);
        }
    }

    public void deleteSelected() {
        if(adapter != null) {
            collectBeans = adapter.getSelectedBeans();
            // An empty selection only leaves edit mode and sends no request.
            if(Tools.isListEmpty(collectBeans)) {
                adapter.setEditMode(false);
                return;
            }
            // The ids are joined with a trailing comma and null beans are skipped, e.g. tids 12
            // and 34 give "12,34,". collectBeans is kept for showDeleteResult.
            String tid = "";
            for(CollectBean bean : collectBeans) {
                if(bean != null) {
                    tid += bean.tid + ",";
                }
            }
            if(presenter != null) {
                presenter.deleteCollections(tid);
            }
        }
    }

    /**
     * 初始化Listview
     */
    private void initListView() {
        footerView = View.inflate(getContext(), R.layout.common_footer_layout, null);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int firstVisibleItem;
            private int visibleItemCount;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滚动且已滑到最后一条时加载下一页
                if (scrollState == SCROLL_STATE_IDLE && hasMore
                        && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    // Clearing hasMore first means repeated idle events at the bottom cannot
                    // request the same page twice. For example, page goes from 1 to 2 once, and
                    // stays there until a non-empty response sets hasMore again.
                    hasMore = false;
                    page++;
                    if(presenter != null) {
                        presenter.loadCollectionPage(false, page);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                          int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
        // The footer is added before the adapter is set, an order older ListView versions require.
        // The refresh handler follows the same order.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        // The 10 dp divider is converted to pixels, so a density of 2.0 gives 20 px.
        listView.setDividerHeight(Math.round(10 * LandaRioApplication.density));
    }

    /**
     * 初始化下拉刷新所需布局
     */
    private void initPtrLayout() {
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets paging and re-adds the footer if an earlier empty response
                // removed it. The adapter is detached around that step so the footer can be added.
                page = 1;
                hasMore = true;
                listView.setAdapter(null);
                if(listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                }
                listView.setAdapter(adapter);
                if(presenter != null) {
                    presenter.loadCollectionPage(false, page);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    @Override
    public void showCollectionList(CollectionEntity collectionEntity) {
        if(ptrLayout != null) {
            // The refresh indicator stops whatever the response code is.
            ptrLayout.refreshComplete();
        }
        if( "200".equals(collectionEntity.code)) {
            hasMore = !Tools.isListEmpty(collectionEntity.list);
            // The load-more layout is shown on any later page, or on page 1 when it holds more
            // than 8 items. For example, 9 items show it and 8 do not. This method never hides it
            // again.
            if(page > 1 || (page == 1 && collectionEntity.list!= null && collectionEntity.list.size() > 8) ) {
                footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
            }
            // An empty list drops the footer. On page 1 it also swaps the list for the empty view.
            if(Tools.isListEmpty(collectionEntity.list)) {
                if(listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                if(page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.no_collect);
                    ptrLayout.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                ptrLayout.setVisibility(View.VISIBLE);
            }
            if(page == 1) {
                adapter.replaceItems(collectionEntity.list);
                // The adapter is notified again 400 ms after replacing the items on page 1.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 400);
            } else {
                adapter.addItems(collectionEntity.list);
            }
        }
    }

    @Override
    public void showEmptyView() {
        if(ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
    }

    @Override
    public void showDeleteResult(BaseEntity result) {
        if("200".equals(result.code)) {
            // This removes the beans stored by deleteSelected, and only does so when the code is
            // "200".
            adapter.getItems().removeAll(collectBeans);
            collectBeans.clear();
            adapter.setEditMode(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null) {
            presenter.stop();
        }
    }
}
