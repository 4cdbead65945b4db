/*
 * Lets the user pick a profile. It first lists the followed entries carried in the fragment
 * arguments plus one trailing menu entry, and it can switch to keyword search results paged by the
 * presenter. Tapping an item puts it in the host activity's result intent and finishes that
 * activity. The presenter, adapter and layout manager are made in onAttach so onCreateView can
 * wire them. In search mode, the scroll listener requests further pages and uses hasMore to stop
 * duplicate or empty-ended requests.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.midier.adapter.MidierProfileListAdapter;
import com.landario.app.midier.contract.MiderSelectContract;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.presenter.MidierSelectPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;

import java.util.ArrayList;

public class MidierSelectFragment extends BaseFragment implements MiderSelectContract.View {

    private MidierSelectPresenter presenter;
    private MidierProfileListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private boolean searchMode;
    /**
     * Zero until search sets it to 1; each load-more increments it before asking the presenter,
     * and showSearchResult replaces the list only for page 1.
     */
    private int page;
    private String keyword;

    private MidierListEntity entity;
    private boolean hasMore = true;//上拉加载更多标识变量，防止重复请求。

    public MidierSelectFragment() {
    }

    public static MidierSelectFragment newInstance(MidierListEntity entity) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra", entity);
        MidierSelectFragment fragment = new MidierSelectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            entity = (MidierListEntity) bundle.getSerializable("extra");
        }
        // Created here rather than in onCreate, so the views built later in onCreateView already
        // have an adapter and a layout manager.
        presenter = new MidierSelectPresenter((BaseActivity) getActivity(), this);
        adapter = new MidierProfileListAdapter(context, 0);

        // The chosen profile goes back to the caller under the key extra with result code 1000,
        // and then the host activity is closed.
        adapter.setOnItemClickListener(new MidierProfileListAdapter.OnMidierItemClickListener() {
            @Override
            public void onItemClick(View view, MidierProfile item) {
                Intent intent = new Intent();
                intent.putExtra("extra", item);
                ((BaseActivity) context).setResult(1000, intent);
                getActivity().finish();
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollListener = new RecyclerView.OnScrollListener() {

            // Recorded on each scroll so the idle check below can compare it with the item count.
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only search results page. Outside search mode, or after a page came back empty,
                // reaching the end requests nothing. With 15 items, stopping with position 14
                // visible asks once for the next page.
                if (searchMode) {
                    if (hasMore) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //取出当前最后一个可见的Item的索引，则知道为什么要加1
                            if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                                hasMore = false;//不能再进行加载更多了，避免多次请求。
                                page++;
                                if (presenter != null) {
                                    presenter.loadList(false, page, keyword);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wenwan_midier_select_fragment_layout, null);
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.midier_select_recycler_view));
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The initial list comes straight from the argument entity; no presenter call is made for
        // it.
        showList(entity);
    }

    public MiderSelectContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showList(MidierListEntity entity) {
        ArrayList<Object> items = new ArrayList<>();
        // The menu entry is added only when there are follows, so an empty follow list shows an
        // empty list with no trailing entry.
        if (!Tools.isListEmpty(entity.follows)) {
            items.addAll(entity.follows);
            MenuBean menuBean = new MenuBean();
            menuBean.title = "查看全部圈子";
            items.add(menuBean);
        }
        adapter.refreshContentList(items);
    }

    /**
     * An empty key leaves search mode, which stops load-more. The first page comes from
     * presenter.search, while later pages use loadList with the stored keyword.
     */
    public void search(String key) {
        searchMode = !TextUtils.isEmpty(key);
        keyword = key;
        page = 1;
        if (presenter != null) {
            presenter.search(key);
        }
    }

    @Override
    public void showSearchResult(String key, ArrayList<Object> list) {
        // A non-empty page opens load-more again and an empty one keeps it closed, since the
        // scroll listener cleared the flag before requesting.
        hasMore = !Tools.isListEmpty(list);
        if (page == 1) {
            adapter.refreshContentList(list);
        } else {
            adapter.appendListDataToContentList(list);
        }
    }

    @Override
    public void showNoData() {
    }


    @Override
    public void onDestroyView() {
        // Stops the presenter and detaches the listener along with the view, since the listener is
        // created once in onCreate but added again to each new view.
        super.onDestroyView();
        if (presenter != null) {
            presenter.stop();
        }
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
