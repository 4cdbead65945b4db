/*
 * Shows a paged list of notices in a pull-to-refresh RecyclerView and opens an item's url when it
 * is tapped. initView binds the views, sets up the pull header and the list, then fetches page 1.
 * A pull resets page to 1, and a scroll that stops with the last item fully shown raises page by
 * one. Both paths go through loadData, whose callback replaces the adapter content on page 1 and
 * appends on later pages. canRefresh decides whether a pull may start, canLoadMore decides whether
 * a stop may fetch again, and requests are tagged with the class's simple name so onDestroy can
 * cancel them.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.MessageAdapter;
import com.landario.app.bean.OfficialBean;
import com.landario.app.bean.OfficialEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.MessageOfficialImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ContextUtil;
import com.landario.library.widget.LoadMoreView;

import org.json.JSONObject;

public class NoticeBoardActivity extends BaseImpActivity implements
        LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    MessageAdapter adapter;
    @Bind(R.id.name_text)
    TextView nameText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    LinearLayoutManager layoutManager;
    RecyclerView.OnScrollListener scrollListener;
    /**
     * Default title, replaced in initData by a non-empty "wwm_title" extra before initView passes
     * it to the title bar.
     */
    String title = "公告";

    /**
     * Page number sent with each request: set to 1 by a pull and raised by one for each load-more.
     */
    int page = 1;

    /**
     * Starts true, as a new list rests at its top; a scroll that comes to rest updates it.
     */
    private boolean canRefresh = true;
    /**
     * Cleared just before a load-more starts so a second idle event cannot fetch the same page
     * twice; only a successful response with a non-empty list sets it true again.
     */
    private boolean canLoadMore = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        String titles = getIntent().getStringExtra("wwm_title");
        if (!TextUtils.isEmpty(titles)) {
            title = titles;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_ptr_recycler_layout;
    }

    @Override
    protected void initView() {
        // Views must be bound before initPtr and initRecyclerView use ptrFrame and recyclerView.
        ButterKnife.bind(this);
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);
        adapter = new MessageAdapter(this);

        adapter.setItemClickListener(new MessageAdapter.MsgItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the bean straight from the adapter's content list at the tapped position
                // and passes its url on.
                OfficialBean bean = adapter.mContentList.get(position);
                TransferHelper.openLink(NoticeBoardActivity.this, bean.url);
            }
        });

        initPtr();
        initRecyclerView();
        // Only this first load and a retry show the task's loading indicator; pulls and load-mores
        // pass false because the header or footer already shows progress.
        loadData(true);
    }

    private void initPtr() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Going back to page 1 makes handleEntity replace the list instead of appending to
                // it.
                page = 1;
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull can start only if the last scroll came to rest with the list at its top.
                return canRefresh;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Top test: item 0 must be first visible and its view's y must equal its top
                    // margin, so no part of it is scrolled off. For example, with item 0 pushed up
                    // by 20px its y is topMargin - 20, so canRefresh becomes false.
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstItemPosition == 0) {
                        View firstView = layoutManager.getChildAt(0);
                        if (firstView != null) {
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstView.getLayoutParams();
                            if (firstView.getY() == lp.topMargin) {
                                canRefresh = true;
                            } else {
                                canRefresh = false;
                            }
                        } else {
                            canRefresh = false;
                        }
                    } else {
                        canRefresh = false;
                    }
                    // Despite the name this is a position. For example, with 10 items, position 9
                    // fully visible gives 9 + 1 == 10 and the next page is fetched.
                    int visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (canLoadMore && (visibleItemCount + 1) == adapter.getItemCount()) {
                        canLoadMore = false;
                        page++;
                        loadData(false);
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

    private void loadData(boolean showLoading) {
        MessageOfficialImpTask task = new MessageOfficialImpTask(this) {
            @Override
            protected void onSuccess(OfficialEntity entity) {
                handleEntity(entity);
            }

            @Override
            protected String getGroup() {
                // Tags the request with the same name that onDestroy passes to
                // cancelRequestsForTag.
                return NoticeBoardActivity.class.getSimpleName();
            }

            protected void handleEntity(OfficialEntity bean) {
                // A response can arrive after the activity has gone, so views are touched only
                // while it is still alive.
                if (ContextUtil.isActivityAlive(NoticeBoardActivity.this)) {
                    // Ends the header animation for every result, whether the request came from a
                    // pull or a load-more.
                    ptrFrame.refreshComplete();
                    if (bean != null) {
                        if ("200".equals(bean.code)) {
                            if (!Tools.isListEmpty(bean.list) && bean.list.size() >= 5) {
                                canLoadMore = true;
                                if (adapter.getFooterView() != null) {
                                    adapter.getFooterView().startLoading();
                                }
                            } else {
                                if (adapter.getFooterView() != null) {
                                    adapter.getFooterView().hideLoadMore();
                                }
                            }
                            canLoadMore = !Tools.isListEmpty(bean.list);
                            // An empty first page leaves the current content in place. A later
                            // page is appended even when it is empty.
                            if (page == 1) {
                                if (!Tools.isListEmpty(bean.list)) {
                                    adapter.refreshContentList(bean.list);
                                }
                            } else {
                                adapter.appendListDataToContentList(bean.list);
                            }
                        } else {
                            // A response whose code is not "200" hides the footer. A null entity
                            // changes nothing beyond ending the refresh.
                            if (adapter.getFooterView() != null) {
                                adapter.getFooterView().hideLoadMore();
                            }
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject reponse) {
                super.onError(reponse);
                if (ContextUtil.isActivityAlive(NoticeBoardActivity.this)) {
                    ptrFrame.refreshComplete();
                    if (adapter.getFooterView() != null) {
                        // The footer's retry view calls onRetry, which reloads the current page
                        // value.
                        adapter.getFooterView().showRetryView();
                    }
                }
            }
        };
        // The page is copied into the task when the request is built, so later changes to page do
        // not affect a request already sent.
        task.page = page;
        task.setShowLoading(showLoading);
        task.excuteGetRequest(OfficialEntity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequestsForTag(NoticeBoardActivity.class.getSimpleName());
        if (recyclerView != null && scrollListener != null) {
            // Detaches the listener so it no longer drives loads after the activity is destroyed.
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onRetry(View view) {
        // Retries whichever page last failed, with the loading indicator shown. canLoadMore is not
        // reset here.
        loadData(true);
    }
}
