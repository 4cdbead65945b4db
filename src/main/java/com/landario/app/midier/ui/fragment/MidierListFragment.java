/*
 * Shows a paged list of profiles with pull-to-refresh and load-more, asking a presenter for pages
 * and getting them back through showList and showNoData. Refresh, load-more and retry all pick the
 * presenter call the same way: a non-empty extra means a keyword-filtered search, otherwise type
 * "" uses loadPage and type "1" uses loadHotPage. The page counter, the loadMoreEnabled gate and
 * the keyword are shared by the scroll listener, the refresh handler and the presenter callbacks.
 * A search that arrives before the view exists is held in pendingLoad and run from onViewCreated.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.midier.adapter.MidierProfileListAdapter;
import com.landario.app.midier.contract.MidierListContract;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.presenter.MidierListPresenter;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.search.ui.fragment.SearchFragment;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

public class MidierListFragment extends SearchFragment implements MidierProfileListAdapter.OnMidierItemClickListener, MidierListContract.View, LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;


    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    @Bind(R.id.empty_text)
    TextView emptyText;

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;


    /**
     * Set from the fragment arguments in onAttach; it stays null for the search instance, so it
     * matches neither the "" nor the "1" branch.
     */
    private String type;
    /**
     * Page number to request next; it is reset to 1 on refresh or a new search and incremented
     * before each load-more request, so showList treats page 1 as a replace and any other page as
     * an append.
     */
    private int page = 1;

    LinearLayoutManager layoutManager;

    private MidierListContract.Presenter presenter;
    private MidierProfileListAdapter adapter;


    /**
     * Gate for load-more: true only after showList received a page of more than five entries, and
     * set false before each request so one scroll cannot fire twice.
     */
    private boolean loadMoreEnabled;
    private String uid;

    /**
     * Holds only the entries of the latest response; showList clears it each time before passing
     * it to the adapter.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private String extra;
    /**
     * Last search term; it starts empty, so the first non-empty search always differs from it.
     */
    private String keyword = "";

    public MidierListFragment() {
    }

    /**
     * The arguments are read back in onAttach, before onCreate builds the presenter with the uid.
     */
    public static MidierListFragment newInstance(String uid, String type) {
        MidierListFragment fragment = new MidierListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("uid", uid);
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Sets only extra, which routes every load to the filtered search; nothing loads until search
     * is called.
     */
    public static MidierListFragment newSearchInstance() {
        MidierListFragment fragment = new MidierListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra", "search");
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            uid = bundle.getString("uid");
            extra = bundle.getString("extra");
        }
    }

    /**
     * uid is already set here because onAttach runs before onCreate. The adapter's footer is shown
     * from the start, and showList and showNoData later drive its LoadMoreView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MidierListPresenter((BaseActivity) getActivity(), this, uid);
        adapter = new MidierProfileListAdapter(getContext(), 1);
        adapter.setOnItemClickListener(this);
        adapter.showFooter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the views are bound before the refresh frame and list are set
        // up, because both setups use the bound fields.
        View rootView = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        ButterKnife.bind(this, rootView);
        initPtrFrame();
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // A search made before the view existed takes precedence over the default load; the
            // flag is cleared first so the search runs once.
            if (pendingLoad) {
                pendingLoad = false;
                presenter.loadFiltered(true, page, keyword);
            } else if ("".equals(type) && TextUtils.isEmpty(extra)) {
                presenter.start();
            } else if ("1".equals(type)) {
                page = 1;
                presenter.loadHotPage(true, page);
            }
        }
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setHorizontalScrollBarEnabled(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh disables load-more and resets to page 1, so the response replaces the
                // list instead of being appended.
                loadMoreEnabled = false;
                page = 1;
                if (presenter != null) {
                    if (!TextUtils.isEmpty(extra)) {
                        presenter.loadFiltered(false, page, keyword);
                    } else if ("".equals(type)) {
                        presenter.loadPage(false, page);
                    } else if ("1".equals(type)) {
                        presenter.loadHotPage(false, page);
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Inside AllSearchActivity, a pull starts a refresh only when that activity
                // reports an app bar top of 0 and the content is at its start; elsewhere only the
                // content check applies.
                return getActivity() instanceof AllSearchActivity ? ((AllSearchActivity) getActivity()).getAppBarTop() == 0 && PtrDefaultHandler.canRefreshContent(frame, content, header) : PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecyclerView() {

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll-state change. When the last visible position is the
                // adapter's last item (for example position 20 of 21 items), the next page is
                // requested once, and the gate stays closed until showList opens it again.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (loadMoreEnabled) {
                    if ((lastVisibleItem + 1) == adapter.getItemCount()) {
                        loadMoreEnabled = false;
                        page++;
                        if (presenter != null) {
                            if (!TextUtils.isEmpty(extra)) {
                                presenter.loadFiltered(false, page, keyword);
                            } else if ("".equals(type)) {
                                presenter.loadPage(false, page);
                            } else if ("1".equals(type)) {
                                presenter.loadHotPage(false, page);
                            }
                        }
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showList(MidierListEntity entity) {
        // Ends the refresh indicator for any response, whether it came from a pull, the first load
        // or load-more.
        ptrFrame.refreshComplete();
        items.clear();
        if (!Tools.isListEmpty(entity.list)) {
            items.addAll(entity.list);
        }
        // Page 1 replaces the adapter's content and shows the empty layout when nothing came back;
        // later pages are appended.
        if (page == 1) {
            if (Tools.isListEmpty(items)) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("没有圈子");
                ptrFrame.setVisibility(View.VISIBLE);
                adapter.refreshContentList(items);
            } else {
                emptyLayout.setVisibility(View.GONE);
                ptrFrame.setVisibility(View.VISIBLE);
                adapter.refreshContentList(items);
            }
        } else {
            adapter.appendListDataToContentList(items);
        }

        // More than five entries is taken as a sign that another page may exist: 6 entries enable
        // load-more and start the footer's loading state, while 5 or fewer hide the footer.
        if (!Tools.isListEmpty(entity.list) && entity.list.size() > 5) {
            loadMoreEnabled = true;
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.startLoading();
                loadMoreView.setRetryListener(this);
            }
        } else {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.hideLoadMore();
                loadMoreView.setRetryListener(this);
            }
        }
    }

    @Override
    public void showNoData() {
        // Closes the load-more gate and turns the footer into a retry view, whose tap reaches
        // onRetry. The null checks cover a call that arrives before the frame or adapter exists.
        loadMoreEnabled = false;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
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
    public void onItemClick(View view, MidierProfile item) {
        String uri = "landario://midier?id=" + item.mid;
        TransferHelper.openLink(getContext(), uri);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onRetry(View view) {
        // page is not changed here, so retry requests the same page that failed, for example page
        // 3 after a load-more raised it from 2.
        if (presenter != null) {
            if (!TextUtils.isEmpty(extra)) {
                presenter.loadFiltered(false, page, keyword);
            } else if ("".equals(type)) {
                presenter.loadPage(true, page);
            } else if ("1".equals(type)) {
                presenter.loadHotPage(true, page);
            }
        }
    }

    // Set when a search arrives before the view or presenter is ready
    private boolean pendingLoad;

    @Override
    public void search(String key, boolean force, String cateid) {
        // A search runs only when the key changed or force is set; an empty key is ignored and
        // leaves the previous keyword and list in place.
        if ((!keyword.equals(key)) || force) {
            if (!TextUtils.isEmpty(key)) {
                keyword = key;
                page = 1;
                // Without a view or a presenter, the request is deferred through pendingLoad to
                // onViewCreated.
                if (recyclerView != null) {
                    if (presenter != null) {
                        presenter.loadFiltered(true, page, keyword);
                    } else {
                        pendingLoad = true;
                    }
                } else {
                    pendingLoad = true;
                }
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null && layoutManager != null) {
            // A long list first jumps to position 10, so the smooth scroll animates over at most
            // ten rows; with first visible position 50, it jumps to 10 and then glides to 0.
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
