/*
 * Shows a paged comment list with pull-to-refresh, a credit filter and inline replies to single
 * comments. initData reads the user and order ids and creates the adapter, and initView wires the
 * views and issues the first loadComments. The refresh handler, the scroll listener, retry and the
 * filter callback each call loadComments again after changing the shared page, refreshing and
 * hasMore fields. Each response is checked against the page it asked for, so stale results are
 * dropped. submitReply posts the typed text for the comment remembered by onCommentReplyClick and,
 * on success, writes that text into the comment locally.
 */
package com.landario.app.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.CommentListAdapter;
import com.landario.app.bean.ProductCommentBean;
import com.landario.app.bean.ProductCommentEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.OrderCommentImpTask;
import com.landario.app.task.OrderList_commentImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品评论列表
 */
public class CommentListActivity extends BaseImpActivity implements CommentListAdapter.OnCommentReplyClickListener, CommentListAdapter.OnCreditFilterClickListener, LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.empty_text)
    TextView emptyText;

    @Bind(R.id.input_layout)
    LinearLayout inputLayout;
    @Bind(R.id.input_comment_edit)
    EditText inputEdit;
    @Bind(R.id.input_send_text)
    TextView inputSendText;

    /**
     * Read from the intent. While it is empty, scrolling to the bottom never requests another
     * page.
     */
    String uid;

    private LinearLayoutManager layoutManager;
    RecyclerView.OnScrollListener scrollListener;
    CommentListAdapter adapter;

    /**
     * Set by onCommentReplyClick and read when the send button is tapped. It stays null until a
     * reply button has been clicked.
     */
    ProductCommentBean replyTarget;
    /**
     * While non-empty, no page result turns hasMore back on, so paging stops after the first page.
     */
    String orderId;

    private String title;

    /**
     * A 1-based page number for the next request. A pull refresh or a filter change resets it to
     * 1, and only the scroll listener increments it.
     */
    int page = 1;

    /**
     * Updated only when scrolling comes to rest. The pull-to-refresh handler allows a refresh only
     * while this is true.
     */
    private boolean atListTop = false;
    /**
     * True from the start of a pull refresh until its response or error arrives, so that request
     * does not also show the loading indicator.
     */
    private boolean refreshing = false;
    /**
     * Cleared as soon as a next-page request starts, and set again only by a result of at least
     * five comments. One scroll to the bottom therefore starts at most one request.
     */
    private boolean hasMore = true;


    @Override
    protected void initData(Bundle savedInstanceState) {
        uid = getIntent().getStringExtra("uid");
        title = getIntent().getStringExtra("wwm_title");

        orderId = getIntent().getStringExtra("orderid");
        Uri uri = getIntent().getData();
        // An intent's data uri whose host is ordercomment replaces the extra's order id with its
        // id query parameter. Any other host keeps the extra's value.
        if (uri != null && "ordercomment".equals(uri.getHost())) {
            orderId = uri.getQueryParameter("id");
        }

        adapter = new CommentListAdapter(this);
        adapter.setCommentReplyClickListener(this);
        adapter.setCreditFilterClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_prd_comment_list_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);

        // Views must be bound before initPtrFrame and initRecyclerView touch them.
        ButterKnife.bind(this);
        initPtrFrame();

        initRecyclerView();

        // Show the input bar only while the soft keyboard takes up part of the screen
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a root height of 1920 px with the layout shrunk to 1100 px gives a
                // difference of 820, which is over 200, so the bar shows. At full height the
                // difference stays small and the bar hides. The threshold is in raw pixels.
                int heightDiff = parentLayout.getRootView().getHeight() - parentLayout.getHeight();
                if(heightDiff>200) {
                    inputLayout.setVisibility(View.VISIBLE);
                } else {
                    inputLayout.setVisibility(View.GONE);
                }
            }
        });

        // Disabled until the watcher below sees text. Any non-empty text enables it, spaces
        // included.
        inputSendText.setEnabled(false);
        inputSendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply(replyTarget);
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputSendText.setEnabled(s.length() > 0);
            }
        });

        // creditFilterOn is still false at this point, so the first request is sent unfiltered.
        loadComments(creditFilterOn);

    }

    private void initPtrFrame() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refreshing is set before loadComments so the request skips its loading dialog.
                // Resetting page to 1 makes the result replace the list instead of being appended
                // to it.
                refreshing = true;
                page = 1;
                loadComments(creditFilterOn);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return atListTop;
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
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The list counts as at the top only when item 0 is the first visible item and
                    // its top edge sits exactly at its top margin, so it is not scrolled partly
                    // out of view.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View view = layoutManager.getChildAt(0);
                        if (view != null) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                            if (view.getY() == params.topMargin) {
                                atListTop = true;
                            } else atListTop = false;
                        } else
                            atListTop = false;
                    } else
                        atListTop = false;

                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (hasMore) {
                        // Example: with 12 adapter items and item 11 fully visible, 11 + 1 equals
                        // 12 and the next page is requested.
                        if ((lastCompletelyVisibleItemPosition + 1) == adapter.getItemCount()) {
                            // Cleared even when uid is empty. In that case no request is made, and
                            // hasMore stays false until a later result sets it.
                            hasMore = false;

                            if (!TextUtils.isEmpty(uid)) {
                                page += 1;
                                loadComments(creditFilterOn);
                            }
                        }
                    }

                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadComments(boolean filter) {
        // Captured so the callback knows which page it answered, even if page changes before the
        // response arrives.
        final int requestPage = page;
        OrderList_commentImpTask task = new OrderList_commentImpTask(this, uid, orderId) {
            @Override
            protected String getGroup() {
                return CommentListActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(ProductCommentEntity baseEntity) {
                handleCommentResult(baseEntity);
            }

            protected void handleCommentResult(ProductCommentEntity commentEntity) {
                // Drops a response for a later page than the current one. Example: page 3 is in
                // flight when a refresh resets page to 1, so the page 3 result (3 > 1) is ignored
                // and not appended.
                if (requestPage > CommentListActivity.this.page) {
                    return;
                }
                refreshing = false;
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
                if (commentEntity != null) {
                    if ("200".equals(commentEntity.code)) {
                        adapter.setReplyEnabled(commentEntity.is_seller);
                        if (requestPage == 1) {
                            if (commentEntity.credit != null) {
                                ArrayList<Object> datas = new ArrayList<Object>();
                                datas.add(commentEntity.credit);
                                // When credit is present, the header list holds the credit object
                                // followed by a plain Object as its second entry.
                                datas.add(new Object());
                                adapter.refreshHeaderList(datas);
                            }
                            // The empty state appears only when there are neither comments nor
                            // credit data. Credit data alone keeps the list visible.
                            if (Tools.isListEmpty(commentEntity.list) && commentEntity.credit == null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                ptrFrameLayout.setVisibility(View.GONE);
                                emptyText.setText("还没有评论");
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                ptrFrameLayout.setVisibility(View.VISIBLE);
                            }
                            adapter.refreshContentList(commentEntity.list);
                        } else {
                            adapter.appendListDataToContentList(commentEntity.list);
                        }

                        // More pages are assumed only when this page returned at least five
                        // comments and no order id is set. Example: 5 comments start the loading
                        // footer and set hasMore, while 4 comments hide the footer and leave
                        // hasMore unchanged.
                        if (!Tools.isListEmpty(commentEntity.list) && commentEntity.list.size() >= 5 && TextUtils.isEmpty(orderId)) {
                            hasMore = true;
                            if (adapter.getLoadMoreView() != null)
                                adapter.getLoadMoreView().startLoading();
                        } else {
                            if (adapter.getLoadMoreView() != null)
                                adapter.getLoadMoreView().hideLoadMore();
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                refreshing = false;
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
                // The footer switches to a retry view whose listener is this activity, so a tap
                // goes to onRetry.
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().showRetryView();
                    adapter.getLoadMoreView().setRetryListener(CommentListActivity.this);
                }
            }
        };
        task.page = "" + page;
        // Sends "5" while the credit filter is on and "10" otherwise.
        task.filter = filter ? "5" : "10";
        // The loading indicator shows only for a first page that was not started by
        // pull-to-refresh, such as the initial load or a filter change.
        task.setShowLoading(page == 1 && !refreshing);
        task.excuteGetRequest(ProductCommentEntity.class);

    }

    @Override
    public void onRetry(View view) {
        // page is left as it is, so the page that failed is requested again. For example, a page 3
        // that failed after the scroll listener's increment is retried as page 3.
        loadComments(creditFilterOn);
    }

    @Override
    public void onCommentReplyClick(View v, ProductCommentBean commentBean) {
        // Remembered so the send button replies to this comment. Showing the keyboard then makes
        // the input bar appear.
        replyTarget = commentBean;
        inputEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void submitReply(final ProductCommentBean commentBean) {
        // The trimmed text is read once here, and the success callback reuses it for the local
        // update.
        String content = inputEdit.getText().toString().trim();
        OrderCommentImpTask task = new OrderCommentImpTask(this) {
            @Override
            protected String getGroup() {
                return CommentListActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    inputEdit.setText("");
                    // Writes the reply into the same bean the adapter holds, so it shows at once
                    // without reloading the list.
                    commentBean.reply = content;
                    commentBean.replytime = "刚刚";
                    adapter.notifyDataSetChanged();
                    KeyBoardUtils.hideKeyboard(CommentListActivity.this);
                }
            }
        };
        task.pics = "";
        // The order id comes from the comment being replied to, not from the activity's orderId
        // field.
        task.orderid = commentBean.orderid;
        task.content = content;
        task.excutePostRequest(BaseEntity.class);
    }

    private boolean creditFilterOn;

    @Override
    public void onCreditFilterClick(View filterView) {
        // The filter state is the selected flag the tapped view has at this moment. page resets so
        // the new result replaces the list.
        creditFilterOn = filterView.isSelected();
        page = 1;
        loadComments(creditFilterOn);
    }
}
