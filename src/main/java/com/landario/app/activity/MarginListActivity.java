/*
 * Shows a pull-to-refresh, paged list of how the "保证金" (type "1") or "消保金" (type "2") balance has
 * been used, with a header row of amounts on the first page. initData picks the type and title,
 * and initView registers for events, binds views, wires the refresh frame and the list, then loads
 * page 1 with a progress bar. Pulling down resets page to 1, while coming to rest on the last item
 * with hasMore set requests page+1. A MarginWithdrawEvent sets needRefresh so the next onResume
 * refreshes. onDestroy unregisters, detaches the scroll listener and cancels requests tagged with
 * this class name.
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.MarginListAdapter;
import com.landario.app.bean.MarginAmountBean;
import com.landario.app.bean.MarginListEntity;
import com.landario.app.event.MarginWithdrawEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.DepositUserListImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpRequestUtils;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 保证金、消保金使用情况列表
 */
public class MarginListActivity extends BaseImpActivity implements LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.empty_text)
    TextView emptyText;

    MarginListAdapter adapter;
    RecyclerView.OnScrollListener scrollListener;
    LinearLayoutManager layoutManager;
    EventBus eventBus;

    private String title;
    /**
     * Read by checkCanDoRefresh and written only by the scroll listener when a scroll settles.
     */
    private boolean atTop = true; //RecyclerView 的ScrollY是否在顶部
    private int page = 1; // 分页页码
    /**
     * Gates paging. It is cleared before each next-page request and set again by showResult when a
     * page holds 5 or more items.
     */
    private boolean hasMore = false; //是否有更多数据
    /**
     * Set by onEvent and consumed in onResume.
     */
    private boolean needRefresh = false;
    /**
     * Sent with every request as task.type and also passed to the adapter. It is "1" unless a
     * launching Uri with a host other than "deposit" changes it.
     */
    private String type = "1";

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The extra title holds only when there is no Uri. With a Uri, host "deposit" gives type
        // "1" and title "保证金", and any other host gives type "2" and "消保金".
        title = getIntent().getStringExtra("wwm_title");
        Uri data = getIntent().getData();
        if (data != null) {
            if ("deposit".equals(data.getHost())) {
                type = "1";
                title = "保证金";
            } else {
                title = "消保金";
                type = "2";
            }
        }
        // Created here so that the adapter already holds the final type when initRecyclerView
        // attaches it.
        adapter = new MarginListAdapter(this, type);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_ptr_recycler_layout;
    }

    @Override
    protected void initView() {

        eventBus = EventBus.getDefault();
        // Registered before the first load. The matching unregister is in onDestroy.
        eventBus.register(this);

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);
        // Must precede initPtrFrame and initRecyclerView, which dereference the bound fields.
        ButterKnife.bind(this);

        initPtrFrame();
        initRecyclerView();
        loadData(true);
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // The reset page makes showResult replace the header and content rather than
                // append, and no progress bar is shown during a pull.
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list was last seen at the top. atTop
                // starts true and changes only when a scroll comes to rest.
                return atTop;
            }
        });
    }

    private void initRecyclerView() {

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that content changes don't change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // atTop is recomputed only when scrolling stops. It is true only if item 0 is
                // visible and its top sits exactly at its top margin. For example, with a top
                // margin of 0 and the first child at y = -3 after a partial scroll, it is false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View firstChild = layoutManager.getChildAt(0);
                        if (firstChild != null) {
                            RecyclerView.LayoutParams firstChildLayoutParams = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                            if (firstChild.getY() == firstChildLayoutParams.topMargin) {
                                atTop = true;
                            } else {
                                atTop = false;
                            }
                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = false;
                    }
                    // Paging fires when the last visible position is the adapter's final index;
                    // for example, with 12 items it fires when position 11 is visible. hasMore is
                    // cleared first so repeated idle events can't send duplicate requests for the
                    // same page.
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition() ;
                    if (hasMore) {
                        if (adapter.getItemCount() - 1 == lastItemPosition) {
                            hasMore = false;
                            page++;
                            loadData(false);
                        }
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * isShowProgressbar only controls the loading indicator. The page and type are read from the
     * fields at call time, and showResult reads page again when the response arrives.
     */
    private void loadData(boolean isShowProgressbar) {

        DepositUserListImpTask task = new DepositUserListImpTask(this) {
            @Override
            protected void onSuccess(MarginListEntity data) {
                showResult(data);
            }

            @Override
            protected String getGroup() {
                return MarginListActivity.class.getName();
            }

            protected void showResult(final MarginListEntity data) {

                // The refresh header is retracted before any check, so a failed or non-200
                // response still ends the pull animation.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }

                // A null or non-"200" response leaves the list, footer and hasMore untouched.
                if (data == null || !"200".equals(data.code)) {
                    return;
                }

                // 少于 5 条视为没有更多数据
                if (Tools.isListEmpty(data.list) || data.list.size() < 5) {
                    hasMore = false;
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().hideLoadMore();
                    }
                } else {
                    // For example, a page with 4 items hides the footer and stops paging, while
                    // one with 5 or more shows the footer's loading state and lets the next scroll
                    // to the end fetch page+1.
                    hasMore = true;
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().startLoading();
                    }
                }

                // An empty list is still passed on, so on page 1 the old content is replaced by
                // nothing.
                ArrayList<Object> objectList = new ArrayList<>();
                if (!Tools.isListEmpty(data.list)) {
                    objectList.addAll(data.list);

                }

                // Page 1 rebuilds the header from the response's action, needamount and amount as
                // a single MarginAmountBean, then replaces the content. Later pages only append.
                if (MarginListActivity.this.page == 1) {
                    MarginAmountBean bean = new MarginAmountBean();
                    bean.action = data.action;
                    bean.needamount = data.needamount;
                    bean.amount = data.amount;
                    ArrayList<MarginAmountBean> objects = new ArrayList<>();
                    objects.add(bean);
                    adapter.refreshHeaderList(objects);
                    adapter.refreshContentList(objectList);
                } else {
                    adapter.appendListDataToContentList(objectList);
                }
            }

            // On error the header retracts and the footer offers a retry. page is left as it was,
            // so onRetry asks for the same page again.
            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);

                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }

                if (adapter.getFooterView() != null) {
                    adapter.getFooterView().showRetryView();
                }
            }
        };

        task.setShowLoading(isShowProgressbar);
        // The page number is sent as a string, for example "2".
        task.page = page + "";
        task.type = this.type;
        task.excuteGetRequest(MarginListEntity.class);
    }

    @Subscribe
    public void onEvent(MarginWithdrawEvent event) {
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needRefresh) {
            // The flag is cleared first so that any number of events before a resume causes a
            // single auto refresh.
            needRefresh = false;
            if (ptrFrame != null) {
                ptrFrame.autoRefresh();
            }
        }
    }

    @Override
    public void onRetry(View view) {
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        // The group name matches the one returned by getGroup in loadData, so every request
        // started here is cancelled.
        HttpRequestUtils.cancelGroup(MarginListActivity.class.getName());

    }
}
