/*
 * Shows one record with its comments and drives every action on it. The record and its layout
 * floors load first (loadRecord); then comment pages load into the same adapter (loadComments).
 * Comments are fetched in one of three ways: a one-shot target comment id, a server-supplied
 * next-comment cursor, or a page number. Replies, praise, favourites, reports, deletes and sharing
 * each send one network task, then patch the record fields, the comments cache and the adapter in
 * place. Each task reports the same group name, so onDestroy can cancel all of them with one call.
 */
package com.landario.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.DeleteReasonAdapter;
import com.landario.app.adapter.RecordDetailAdapter;
import com.landario.app.bean.BaseEntity;
import com.landario.app.bean.CollectEntity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.DelReasonEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MenuBean;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.event.RecordFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.OnPraiseClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.CommentsHeadFloor;
import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.app.task.CollectTask;
import com.landario.app.task.CommentCreateTask;
import com.landario.app.task.CommentDelTask;
import com.landario.app.task.CommentsTask;
import com.landario.app.task.DelReasonTask;
import com.landario.app.task.GetTopicUploadTokenTask;
import com.landario.app.task.RecordListTask;
import com.landario.app.task.ReportTask;
import com.landario.app.task.TopicPraiseTask;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.AnimationUtil;
import com.landario.library.util.BitmapUtils;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.DirectionListView;
import com.landario.app.widget.InputWidget;
import com.landario.library.widget.LoadingDialog;
import com.landario.app.widget.PopupDialog;
import com.landario.app.widget.SharePopupWindow;
import com.landario.app.widget.TopicMenuPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import com.landario.app.utils.WwmImageSpan;

/**
 * Acts as the listener for the adapter, the input widget, the popups and the keyboard root layout.
 * Header floors take list positions 0..headerCount-1, and comment floors follow from headerCount
 * on.
 */
public class RecordDetailActivity extends BaseImpActivity implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener,
        DeleteReasonAdapter.DelelteItemClickListener, RecordDetailAdapter.CommentOnClickListener, RecordDetailAdapter.CommentTimeSortListener,
        RecordDetailAdapter.LookMoreDetailListener, RecordDetailAdapter.PraiseNumClickListener,
        RecordDetailAdapter.RecordDetailLayoutClickListener, RecordDetailAdapter.UpdateRecordClickListener,
        OnPraiseClickListener, CopyReportPopupWindow.OnCopyReportDelClickListener,
        InputWidget.OnInputWidgetClickListener, SharePopupWindow.SharePopupWindowClickListener,
        TopicMenuPopupWindow.OnTopicMenuItemClickListener {

    /**
     * Default EventBus, registered in initView and unregistered in onDestroy so that onEvent can
     * trigger an auto-refresh.
     */
    private EventBus eventBus;

    /**
     * Record id sent with every record, comment, praise and favourite request. It comes from the
     * "tid" extra or, for a deep link, from the URI's id parameter.
     */
    private String recordId = "";
    private String recordTitle = "";
    /**
     * One-shot target comment id. loadComments sends it once and then clears it, so later pages
     * fall back to the cursor or to page numbers.
     */
    private String commentId = "";
    private TextView commentCountText;
    private TextView sortTimeText;
    private DirectionListView listView;
    RelativeLayout dialogLayout;
    TextView dialogTitleText;
    /**
     * Number of record layout floors ahead of the first comment. The floor at headerCount - 1 is
     * treated as the comment header.
     */
    private int headerCount;
    RelativeLayout reasonLayout;
    TextView reasonContentText;
    EditText desContentEdit;
    TextView cancelText;
    TextView confirmText;
    /**
     * Cursor returned by the server as nextcid. While it is non-empty, loadComments sends it
     * instead of a page number.
     */
    private String nextCommentId;
    DeleteReasonAdapter deleteReasonAdapter;

    private RecordEntity recordEntity;

    /**
     * Page number used only when neither commentId nor nextCommentId is set. It is decremented on
     * a failed load so the same page is retried.
     */
    private int page = 1;

    /**
     * Every comment received so far, in display order. Praise handlers rebuild the comment floors
     * from this list after they clear the adapter.
     */
    private ArrayList<CommentBean> comments = new ArrayList<>();
    private ShareContent shareContent = new ShareContent();
    private SharePopupWindow sharePopup;
    private ArrayList<MenuBean> menuItems = new ArrayList<>();
    private TopicMenuPopupWindow topicMenuPopup;
    private String reportReason;

    /**
     * 用户回复的评论
     */
    private CommentBean replyTarget;
    private CommentBean subReplyTarget;
    private boolean pendingSend;
    private String commentContent;
    private String imagePath;
    private LoadingDialog loadingDialog;

    MenuBean shareMenu;
    MenuBean collectMenu;
    MenuBean reportMenu;

    private View footerView;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * True while a pull-to-refresh reload runs, so that loadRecord suppresses its loading
     * indicator.
     */
    private boolean refreshing;
    /**
     * Used as a load lock as well as an end marker. The scroll listener sets it before requesting
     * a page, and a non-empty result clears it again.
     */
    private boolean noMoreComments;
    /**
     * Cached upload token. It is fetched lazily on the first image send and dropped after a failed
     * upload, so the next send requests a new one.
     */
    private QiNiuTokenEntity uploadToken;
    /**
     * Record floors built by FloorConstructorUtils. handleComments shows them again on every
     * first-page load.
     */
    private ArrayList<LayoutInfo> layoutInfos;
    private RecordDetailAdapter adapter;
    private View suspendHeadLayout;
    private InputWidget inputWidget;
    /**
     * Intent flag read once when the first comment page arrives and then reset to 0. The value 10
     * also opens the input box, and 10 or 11 jump the list to the first comment.
     */
    private int toCommentType;
    private boolean hasScrolledToComment;// 是否已经滚动到评论位置

    @Override
    public void onCopyClick(View view, Object obj) { //复制
        copyComment(view, (CommentBean) obj);
    }

    @Override
    public void onReportOrDelClick(View view, boolean showDel, Object obj) { //举报或删除
        reportOrDeleteComment(view, showDel, (CommentBean) obj);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras supply the defaults. A URI with host "recordlist" then overrides the record and
        // comment ids from its id and cid query parameters.
        recordId = getIntent().getStringExtra("tid");
        recordTitle = getIntent().getStringExtra("title");
        commentId = getIntent().getStringExtra("cid");
        toCommentType = getIntent().getIntExtra("to_comment", 0);
        Uri uri = getIntent().getData();
        if (uri != null && uri.getHost().equals("recordlist")) {
            recordId = uri.getQueryParameter("id");
            commentId = uri.getQueryParameter("cid");
        }

        // Builds the three title-bar menu entries in a fixed order. Their titles are rewritten
        // later in handleRecord and collectRecord to reflect ownership and favourite state.
        menuItems.clear();
        shareMenu = new MenuBean();
        shareMenu.title = getString(R.string.share);
        shareMenu.action = "share";
        menuItems.add(shareMenu);
        collectMenu = new MenuBean();
        collectMenu.title = getString(R.string.collect);
        collectMenu.action = "collect";
        menuItems.add(collectMenu);
        reportMenu = new MenuBean();
        reportMenu.title = getString(R.string.report);
        reportMenu.action = "report";
        menuItems.add(reportMenu);
    }

    @Override
    protected void initView() {
        eventBus = EventBus.getDefault();
        // Registration has to come before any RecordFinishEvent can be delivered to onEvent.
        eventBus.register(this);

        titleText.setText(recordTitle);
        rightImage.setImageResource(R.drawable.icon_chat_menu);
        rightImage.setOnClickListener(this);
        parentLayout.setKeyBoardListener(this);

        // The padding is in density-independent units. For example, at density 3, 10 gives 30px on
        // three sides and 15 gives 45px on the right.
        int padding = Math.round(10 * LandaRioApplication.density);
        rightImage.setPadding(padding, padding, Math.round(15 * LandaRioApplication.density), padding);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        backImage.setImageResource(R.drawable.icon_back_black);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));

        // The footer is only attached on the first page of comments in handleComments. Its
        // load-more row stays hidden until a record load succeeds.
        listView = (DirectionListView) findViewById(R.id.wenwan_topic_data_list_view);
        footerView = View.inflate(this, R.layout.wenwan_topic_listview_footer, null);
        footerView.setEnabled(false);
        footerView.setBackgroundResource(R.color.color_ebebeb);
        footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.GONE);

        // This pinned copy of the comment header is shown by the scroll listener once the in-list
        // header scrolls to the top.
        suspendHeadLayout = findViewById(R.id.suspend_comment_head_layout);
        commentCountText = (TextView) findViewById(R.id.topic_item_msg_count_text);
        sortTimeText = (TextView) findViewById(R.id.topic_item_msg_time);
        sortTimeText.setOnClickListener(this);
        adapter = new RecordDetailAdapter(this);
        adapter.setRecordDetailLayoutClickListener((RecordDetailAdapter.RecordDetailLayoutClickListener) this);
        adapter.setPraiseNumClickListener((RecordDetailAdapter.PraiseNumClickListener) this);
        adapter.setLookMoreDetailListener((RecordDetailAdapter.LookMoreDetailListener) this);
        adapter.setCommentTimeSortListener((RecordDetailAdapter.CommentTimeSortListener) this);
        adapter.setUpdateRecordClickListener((RecordDetailAdapter.UpdateRecordClickListener) this);
        listView.setAdapter(adapter);
        // Frees each row's drawing cache when the row is recycled, so scrapped views do not keep
        // bitmaps alive.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                view.destroyDrawingCache();
            }
        });

        initDialogViews();

        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.topic_detail_ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // A pull-to-refresh resets all paging state and the comments cache before reloading the
        // record. The comments are then fetched again from page 1 by handleRecord.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                noMoreComments = false;
                page = 1;
                // Clearing both ids makes the reload use plain page numbers rather than a stale
                // target or cursor.
                commentId = "";
                nextCommentId = "";
                comments.clear();
                footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
                loadRecord();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
        // Keeps the latest scroll window so that the idle-state check can tell whether the last
        // item is visible.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;
            private int visibleItemCount;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 滑到底部时加载下一页评论
                        if (!noMoreComments && firstVisibleItem + visibleItemCount == totalItemCount) {
                            // Set before the request so that repeated idle events at the bottom do
                            // not start duplicate page loads. handleComments or onError clears it
                            // again.
                            noMoreComments = true;
                            page++;
                            // A selected sort label means ascending order ("asc"). An empty sort
                            // string is sent for the default order.
                            loadComments(sortTimeText.isSelected() ? "asc" : "", false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
                // Example: with headerCount 5, the pinned header appears once position 4, the
                // comment header floor, is the first visible item.
                if (headerCount > 0) {
                    if (firstVisibleItem >= headerCount - 1) {
                        suspendHeadLayout.setVisibility(View.VISIBLE);
                    } else {
                        suspendHeadLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        inputWidget = (InputWidget) findViewById(R.id.input_widget);
        inputWidget.setRootLayout(parentLayout);
        inputWidget.setOnInputWidgetClickListener(this);
        loadRecord();
    }

    /**
     * Wires the in-layout report dialog. Tapping the reason row fetches reasons, choosing one sets
     * reportReason, and confirm submits the report.
     */
    private void initDialogViews() {
        dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        dialogTitleText = (TextView) findViewById(R.id.comment_dialog_title_text);
        reasonLayout = (RelativeLayout) findViewById(R.id.comment_reason_layout);
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteReasons();
            }
        });
        reasonContentText = (TextView) findViewById(R.id.comment_reason_content_text);
        desContentEdit = (EditText) findViewById(R.id.comment_des_content_text);
        cancelText = (TextView) findViewById(R.id.comment_dialog_cancle_text);
        confirmText = (TextView) findViewById(R.id.comment_dialog_confirm_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling discards the chosen reason, so the next report starts without a
                // category.
                reportReason = "";
                dialogLayout.setVisibility(View.GONE);
            }
        });
        // Confirm needs a loaded record and a chosen reason. Users with delete permission return
        // here without a request.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordEntity != null) {
                    if (TextUtils.isEmpty(reportReason)) {
                        CommonUtility.showToast("请选择举报理由");
                        return;
                    }
                    //有删除权限时不提交举报
                    if (recordEntity.auth != null && recordEntity.auth.del) {
                        return;
                    }
                    submitReport();
                }
            }
        });
    }

    /**
     * Sends a report against the whole record. On success it hides the dialog, clears the reason
     * and closes the share popup if it is open.
     */
    private void submitReport() {
        ReportTask task = new ReportTask(this) {
            @Override
            protected void onSuccess(BaseEntity result) {
                handleResult((BaseEntity) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handleResult(BaseEntity result) {
                if ("200".equals(result.code)) {
                    dialogLayout.setVisibility(View.GONE);
                    CommonUtility.showToast(RecordDetailActivity.this, "您的举报我们已受理！");
                    reportReason = "";
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.closeWindow();
                    }
                } else {
                    CommonUtility.showToast(RecordDetailActivity.this, result.message);
                }
            }
        };
        // Dereferences recordEntity, so this is only called from the confirm handler after its
        // null check.
        task.tid = recordEntity.tid;
        if (!TextUtils.isEmpty(reportReason)) {
            task.category = reportReason;
        }
        // The free-text description is trimmed. It is only sent when something remains after
        // trimming.
        if (!TextUtils.isEmpty(desContentEdit.getText().toString().trim())) {
            task.reason = desContentEdit.getText().toString().trim();
        }
        task.excuteNormalRequest(1, BaseEntity.class);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_record_detail_layout;
    }

    /**
     * onResume and onPause bracket this screen as one analytics page, keyed by the class's simple
     * name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onTitleDoubleClick(View v) {
        if (listView != null) {
            listView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * 加载记录详情
     */
    private void loadRecord() {
        // Fetches the record by recordId. A successful load rebuilds the title, the menus, the
        // record floors and headerCount, then starts the first comment load.
        RecordListTask task = new RecordListTask(this) {

            @Override
            protected void onSuccess(RecordEntity result) {
                handleRecord((RecordEntity) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handleRecord(RecordEntity record) {
                // The refresh spinner is stopped on every response, successful or not, so a pull
                // never stays stuck.
                ptrFrame.refreshComplete();
                noMoreComments = false;
                if (record != null && "200".equals(record.code)) {
                    footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
                    // The title is rendered with emotion spans sized from 16 units. For example,
                    // at density 3, 16*3+0.5 = 48.5 rounds to 49px.
                    titleText.setText(EmotionHelper.applyEmotionSpan(mContext, record.title, false,
                            Math.round(16 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_BASELINE));
                    recordEntity = record;

                    // The current user counts as owner if they posted the record or hold delete
                    // permission. The report menu entry is then titled as a delete.
                    boolean owner = false;
                    if ((recordEntity.user != null && recordEntity.loginuid.equals(recordEntity.user.uid)) ||
                            (recordEntity.auth != null && recordEntity.auth.del)) {
                        owner = true;
                    }
                    reportMenu.title = owner ? getString(R.string.delete) : getString(R.string.report);
                    collectMenu.title = recordEntity.isfav ? getString(R.string.collected) : getString(R.string.collect);

                    adapter.setRecords(recordEntity.records);
                    // If the server reports a different logged-in uid, it is copied to the
                    // application and persisted under "uid" in the default preferences.
                    // onCommentClick compares against that uid.
                    if (!TextUtils.isEmpty(recordEntity.loginuid) && !recordEntity.loginuid.equals(LandaRioApplication.uid)) {
                        LandaRioApplication.uid = recordEntity.loginuid;
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RecordDetailActivity.this)
                                .edit();
                        editor.putString("uid", recordEntity.loginuid);
                        editor.commit();
                    }
                    // The comment listener is attached only after the first successful load, so
                    // comment taps cannot arrive before recordEntity exists.
                    if (adapter.getCommentOnClickListener() == null) {
                        adapter.setCommentOnClickListener((RecordDetailAdapter.CommentOnClickListener) RecordDetailActivity.this);
                    }
                    adapter.setTitle(record.title);
                    layoutInfos = FloorConstructorUtils.buildRecordLayoutFull(record);
                    commentCountText.setText(getString(R.string.comments_count, record.comments + ""));
                    // Comments are requested only when the record produced floors. Otherwise
                    // headerCount and the comment position math would have nothing to anchor to.
                    if (!Tools.isListEmpty(layoutInfos)) {
                        if (record.record_list != null) {
                            adapter.setRecordCount(record.record_list.size());
                        }
                        // Comment floors start at this index, because handleComments shows
                        // layoutInfos first and then appends the comment floors.
                        headerCount = layoutInfos.size();
                        loadComments(sortTimeText.isSelected() ? "asc" : "", false);
                    }
                }
                // The flag is cleared after both success and failure, so a later loadRecord shows
                // its loading indicator again.
                refreshing = false;
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                refreshing = false;
                ptrFrame.refreshComplete();
                noMoreComments = false;
            }
        };
        task.tid = recordId;
        if (refreshing) {
            task.setShowLoading(false);
        }
        task.excuteNormalRequest(RecordEntity.class);
    }

    /**
     * Requests one batch of comments. The sort string is "asc" or empty, and loading controls
     * whether the task shows a loading indicator.
     */
    private void loadComments(String sort, boolean loading) {
        CommentsTask task = new CommentsTask(this) {
            @Override
            protected void onSuccess(CommentsEntity result) {
                handleComments((CommentsEntity) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handleComments(CommentsEntity result) {
                noMoreComments = false;
                // On the first page the footer is attached once and the adapter is reset to the
                // record floors alone. Any older comment floors are dropped before new ones are
                // appended.
                if (RecordDetailActivity.this.page == 1) {
                    // The adapter is detached while the footer is added and then set again, so the
                    // footer is in place before the list binds its rows.
                    if (listView.getFooterViewsCount() == 0) {
                        listView.setAdapter(null);
                        listView.addFooterView(footerView);
                        listView.setAdapter(adapter);
                    }
                    adapter.setData(layoutInfos);
                    footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
                }
                // Value 10 also opens the comment input as soon as any comment response arrives,
                // even one without a 200 code.
                if (toCommentType == 10) {
                    inputWidget.showInput();
                }
                if (result != null && "200".equals(result.code)) {
                    // An empty nextcid keeps the previous cursor rather than clearing it.
                    if (!TextUtils.isEmpty(result.nextcid)) {
                        nextCommentId = result.nextcid;
                    }
                    final ArrayList<CommentBean> list = result.list;
                    if (!Tools.isListEmpty(list)) {
                        // 添加评论内容
                        comments.addAll(list);
                        // Converts only this batch into floors and appends them after the floors
                        // already shown. The full comments cache is kept separately for rebuilds.
                        ArrayList<LayoutInfo> vOs = FloorConstructorUtils.buildComments(list);
                        //更新评论人数
                        LayoutInfo layoutInfo = (LayoutInfo) adapter.getItem(headerCount - 1);
                        // When the record reports zero comments, the header floor's count is set
                        // to this batch's floor count instead.
                        if (layoutInfo != null && CommentsHeadFloor.class.isInstance(layoutInfo.bean)
                                && recordEntity.comments == 0) {
                            ((CommentsHeadFloor) layoutInfo.bean).comments = vOs.size();
                        }
                        adapter.addData(vOs);

                        // cid here is the task's own field, which is set below from commentId
                        // before the request runs. It stays empty when the request used a cursor
                        // or a page.
                        final String replyCid = cid;
                        // 第一次拿到nextcid时才滚动到指定位置
                        if (!TextUtils.isEmpty(nextCommentId) && !hasScrolledToComment) {
                            // Only the first response that carries a cursor triggers the delayed
                            // scroll. Later pages append without moving the list.
                            hasScrolledToComment = true;//防止重复滑动
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listView != null) {
                                        // With fewer than 30 comments, it scrolls to the target
                                        // comment or to the first comment. Otherwise it jumps to
                                        // the last row and shows the pinned header. Example:
                                        // headerCount 4 and a target found at index 2 scroll to
                                        // position 6.
                                        if (list.size() < 30) {
                                            // The initial -1 tells findCommentPosition to return
                                            // the top-level index. A reply found inside a thread
                                            // resolves to its parent's index.
                                            int index = findCommentPosition(list, replyCid, -1);
                                            listView.smoothScrollToPosition(index == -1 ? headerCount : index + headerCount);
                                        } else {
                                            suspendHeadLayout.setVisibility(View.VISIBLE);
                                            listView.setSelectionFromTop(listView.getCount() - 1, 0);
                                        }
                                    }
                                }
                            }, 200);
                        }
                        // Both intent values place the first comment 35 units below the top. At
                        // density 3, that is 105px.
                        if (toCommentType == 10) {
                            listView.setSelectionFromTop(headerCount, Math.round(35 * LandaRioApplication.density));
                        } else if (toCommentType == 11) {
                            listView.setSelectionFromTop(headerCount, Math.round(35 * LandaRioApplication.density));
                        }
                    } else {
                        // An empty batch marks the end of the list. The lock stays set, so the
                        // scroll listener stops requesting pages until a refresh or a sort change
                        // resets it.
                        noMoreComments = true;
                        footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.GONE);
                    }
                }
                // The intent-driven jump is one-shot. Later pages must not move the list again.
                toCommentType = 0;
            }

            // A failed load releases the lock and rolls page back so that the next scroll to the
            // bottom retries the same page. Page 1 is never decremented below 1.
            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                noMoreComments = false;
                if (RecordDetailActivity.this.page > 1) {
                    RecordDetailActivity.this.page--;
                }
                footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.GONE);
            }
        };
        task.setShowLoading(loading);
        // The precedence is the target comment id first, then the cursor, then the page number.
        // Only one of the three is sent per request.
        if (!TextUtils.isEmpty(recordId)) {
            task.tid = recordId;
        }
        if (!TextUtils.isEmpty(commentId)) {
            task.cid = commentId;
            // The target id is consumed here, so only the first load after opening or a deep link
            // asks for that comment.
            commentId = "";
        } else if (!TextUtils.isEmpty(nextCommentId)) {
            task.nextcid = nextCommentId;
        } else {
            // The page number is used only when neither id is available. For example, this happens
            // after a sort change has cleared nextCommentId.
            task.page = page;
        }
        task.sort = sort;
        task.excuteNormalRequest(CommentsEntity.class);
    }

    /**
     * Posted when a record is finished elsewhere. It triggers the same pull-to-refresh path as a
     * manual pull.
     */
    @Subscribe
    public void onEvent(RecordFinishEvent event) {
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }
    }

    /**
     * Depth-first search for replyCid. A top-level match returns its own index, and a match inside
     * a conv_list returns the index of the enclosing top-level comment. Example: a target in
     * list[1].conv_list[0] recurses with pos 1 and returns 1. The method returns -1 when nothing
     * matches.
     */
    private int findCommentPosition(ArrayList<CommentBean> list, String replyCid, int pos) {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            CommentBean bean = list.get(index);
            // Calling equals on replyCid means callers must pass a non-null id. The scroll code
            // passes the task's cid.
            if (replyCid.equals(bean.cid)) {
                return pos < 0 ? index : pos;
            }

            //回复评论的回复
            if (Tools.isListEmpty(bean.conv_list)) {
                continue;
            }
            int re = findCommentPosition(bean.conv_list, replyCid, index);
            if (re >= 0) {
                return re;
            }
        }
        return -1;
    }

    /**
     * Opens the album for a single picture with request code 1. onActivityResult then hands the
     * chosen path to the input widget.
     */
    @Override
    public void onImageSelectClick(ImageView view) {
        pendingSend = true;
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCamaraCancleClick() {
        imagePath = "";
    }

    /**
     * Entry point for sending a comment. An image goes through the token and upload steps before
     * createComment; plain text goes to createComment directly. The loading dialog stays up until
     * createComment finishes or a step fails.
     */
    @Override
    public void onSendClick(String imagePath, String content) {
        pendingSend = true;
        this.imagePath = imagePath;
        commentContent = content;
        // The cancel listener is empty, so cancelling only closes the dialog and the request keeps
        // running.
        loadingDialog = CommonUtility.showLoadingDialog(this, getString(R.string.loading), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        if (!TextUtils.isEmpty(imagePath)) {
            // The token is reused across sends. A request is only made when none is cached or
            // after a failed upload cleared it.
            if (uploadToken == null) {
                requestUploadToken();
            } else {
                uploadImage();
            }
        } else {
            String tocid = "";
            String uid = "";
            // In reply mode, the target user is the sub-reply's author if one was tapped, or else
            // the thread's author. The thread's tocid is sent in both cases.
            if (inputWidget.isReplyMode()) {
                uid = subReplyTarget == null ? replyTarget.uid : subReplyTarget.uid;
                tocid = replyTarget.tocid;
            }
            createComment(recordId, "", "", content, uid, tocid);
        }
    }

    /**
     * Code 1 returns a picked comment image from the shared picture holder. Code 9 returns from
     * the album opened by onUpdateRecordClick and leads to the publish screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                // Picked pictures are passed through the TagPictures singleton rather than the
                // intent. Only the first one is used, and the holder is cleared so the next pick
                // starts empty.
                TagPictures builder = TagPictures.getInstance();
                if (!Tools.isListEmpty(builder.pictures)) {
                    String path = builder.pictures.get(0).path;
                    builder.clear();
                    inputWidget.setImagePath(path);
                }
            }
        } else if (requestCode == 9) {
            if (data != null) {
                Intent i = new Intent(this, PublishActivity.class);
                i.putExtra("tid", recordId);
                i.putExtra("topic_type", 2);
                i.putExtra("title", recordTitle);
                // The publish flag is reset before the publish screen is started for this record
                // with topic_type 2.
                LandaRioApplication.publishFlag = false;
                startActivity(i);
            }
        }
    }

    /**
     * 创建标题栏菜单
     */
    private TopicMenuPopupWindow createTopicMenu() {
        // The popup is built lazily on the first menu tap and then reused. collectRecord refreshes
        // its entries through updateMenus.
        TopicMenuPopupWindow popup = new TopicMenuPopupWindow(this,
                menuItems, R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
        popup.setItemClickListener(this);
        return popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wenwan_title_back_image:
                // Back in the title bar first closes an open input panel. Only a second press
                // finishes the activity.
                if (inputWidget != null && inputWidget.isPanelShowing()) {
                    inputWidget.hidePanel();
                } else {
                    finish();
                }
                break;
            case R.id.wenwan_right_title_image:
                if (topicMenuPopup == null) {
                    topicMenuPopup = createTopicMenu();
                }
                if (titleLayout != null && topicMenuPopup != null) {
                    // The menu is offset to the right third of the screen. Example: with a width
                    // of 1080 at density 3, the x offset is 1080 - 360 - 15 = 705px, and the y
                    // offset is -45px.
                    int toLeft = LandaRioApplication.screenWidth - LandaRioApplication.screenWidth / 3 - Math.round(5 * LandaRioApplication.density);
                    topicMenuPopup.showAsDropDown(titleLayout, toLeft, -Math.round(15 * LandaRioApplication.density));
                }
                break;
            // Toggles the sort order. The list jumps to the comment area, the adapter's comments
            // are cleared, and the cursor and page are reset before reloading with a loading
            // indicator.
            case R.id.topic_item_msg_time:
                if (listView != null) {
                    listView.setSelectionFromTop(headerCount, Math.round(35 * LandaRioApplication.density));
                }
                // The selected state is the single source of the sort order. Every loadComments
                // caller reads it to choose "asc" or the default.
                sortTimeText.setSelected(!sortTimeText.isSelected());
                sortTimeText.setText(!sortTimeText.isSelected() ? getString(R.string.time_down)
                        : getString(R.string.time_up));
                if (adapter != null) {
                    adapter.resetComments();
                }
                noMoreComments = false;
                nextCommentId = "";
                page = 1;
                loadComments(sortTimeText.isSelected() ? "asc" : "", true);
                break;
        }
    }

    /**
     * The hardware back key behaves like the title back button while the input panel is open. The
     * event is consumed so the activity stays.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && inputWidget.isPanelShowing()) {
            inputWidget.hidePanel();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 创建分享对话框
     */
    private SharePopupWindow createSharePopup() {
        // Returns null until a record with both uids is loaded. Callers check for null before
        // showing the popup, and because the field stays null a later tap tries again.
        if (recordEntity != null && recordEntity.user != null && !TextUtils.isEmpty(recordEntity.user.uid)
                && !TextUtils.isEmpty(recordEntity.loginuid)) {
            // isSelf is true when the record's author is the logged-in user, and it is passed to
            // the popup.
            boolean isSelf = recordEntity.user.uid.equals(recordEntity.loginuid);
            SharePopupWindow popup = new SharePopupWindow(this, isSelf, false);
            popup.setSharePopupWindowClickListener(this);
            return popup;
        }
        return null;
    }

    /**
     * Fetches an upload token without its own indicator, since onSendClick already shows one.
     * Success continues straight into uploadImage.
     */
    private void requestUploadToken() {
        GetTopicUploadTokenTask task = new GetTopicUploadTokenTask(this) {
            @Override
            protected void onSuccess(QiNiuTokenEntity result) {
                handleToken((QiNiuTokenEntity) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handleToken(QiNiuTokenEntity result) {
                if (result != null) {
                    uploadToken = result;
                    RecordDetailActivity.this.uploadImage();
                } else {
                    // With no token, the send cannot continue, so the send's loading dialog is
                    // closed here.
                    RecordDetailActivity.this.dismissLoading();
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                RecordDetailActivity.this.dismissLoading();
            }
        };
        task.setShowLoading(false);
        task.excuteNormalRequest(QiNiuTokenEntity.class);
    }

    /**
     * 上传图片到七牛
     */
    private void uploadImage() {
        // Runs the scaling and the upload start on a background thread. The completion handler
        // later creates the comment with the uploaded key.
        if (!TextUtils.isEmpty(imagePath)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // 压缩图片
                    final String filePath =
                            BitmapUtils.saveScaledImage(RecordDetailActivity.this, imagePath, 1000, 1000);
                    // The picked image is first scaled to fit 1000 by 1000, and that scaled file
                    // is the one uploaded.
                    Logger.logDebug("finalPath", "" + filePath);
                    UploadManager uploadManager = new UploadManager();
                    // Decodes only the bounds of the scaled file, giving the width and height that
                    // go into the comment's image path.
                    BitmapFactory.Options bitmapOption = BitmapUtils.decodeBounds(filePath);
                    final int width = bitmapOption.outWidth;
                    final int height = bitmapOption.outHeight;
                    // A fresh key is generated for every upload. The file is stored under preKey,
                    // while the comment receives preKey plus "/w<width>/h<height>". Example: an
                    // 800x600 image gives "<preKey>/w800/h600".
                    String preKey = buildImageKey(uploadToken.pre_key);
                    final String key = preKey + "/w" + width + "/h" + height;
                    uploadManager.put(filePath, preKey, uploadToken.uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String responseKey, ResponseInfo info, JSONObject response) {
                                    // The scaled file is only scheduled for deletion when the JVM
                                    // exits. It is not removed right away.
                                    File f = new File(filePath);
                                    f.deleteOnExit();
                                    // A failed upload drops the cached token, so the next send
                                    // requests a new one. It also closes the loading dialog.
                                    if (info == null || !info.isOK()) {
                                        uploadToken = null;
                                        RecordDetailActivity.this.dismissLoading();
                                        return;
                                    }

                                    String toUid = "";
                                    String tocid = "";
                                    // The reply fields are read at completion time, so they
                                    // reflect the reply targets at that moment rather than at send
                                    // time.
                                    if (inputWidget.isReplyMode()) {
                                        toUid = subReplyTarget == null ? replyTarget.uid : subReplyTarget.uid;
                                        tocid = replyTarget.tocid;
                                    }
                                    createComment(recordId, "", key, commentContent, toUid, tocid);
                                }
                            }, null);
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Appends the current time as HHmmss and a random number to the prefix.
     * Math.random()*8999+1000 rounds to a value from 1000 to 9999. Example: "p/" at 14:05:09 could
     * become "p/1405091234".
     */
    private String buildImageKey(String pkey) {
        Date date = new Date();
        SimpleDateFormat sdfTime = new SimpleDateFormat("HHmmss");
        String timestr = sdfTime.format(date);
        final long ui = Math.round(Math.random() * 8999 + 1000);
        pkey += timestr + ui;
        return pkey;
    }

    /**
     * 提交评论
     */
    private void createComment(String tid, String cid, String path,
                               String content, String uid, String tocid) {
        // Posts a comment or a reply. On success it resets the input, bumps the record's comment
        // count and places the new comment in the adapter without reloading.
        CommentCreateTask task = new CommentCreateTask(this, tid, cid, path,
                content, uid) {

            @Override
            protected void onSuccess(CommentBean result) {
                handleCreated((CommentBean) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handleCreated(CommentBean result) {
                // The send's loading dialog is closed first, on success and on failure alike.
                RecordDetailActivity.this.dismissLoading();
                if (result != null && "200".equals(result.code)) {
                    if (inputWidget != null) {
                        inputWidget.resetInput("添加评论内容");
                    }
                    // The count shown under the record and the count in the header floor both come
                    // from recordEntity.comments after the increment.
                    if (recordEntity != null) {
                        recordEntity.comments++;
                        commentCountText.setText(getString(R.string.comments_count, recordEntity.comments + ""));
                    }
                    // The in-place update needs a header floor before the comments. With
                    // headerCount 1 or less, only the counter text changes.
                    if (headerCount - 1 > 0) {
                        LayoutInfo headFloor = (LayoutInfo) adapter.getItem(headerCount - 1);
                        if (CommentsHeadFloor.class.isInstance(headFloor.bean)) {
                            ((CommentsHeadFloor) headFloor.bean).comments = recordEntity.comments;
                            ((CommentsHeadFloor) headFloor.bean).record.comments = recordEntity.comments;
                        }
                        // A non-empty tocid means a reply inside a thread. The reply is appended
                        // to the cached thread's conv_list, and the adapter redraws.
                        if (!TextUtils.isEmpty(tocid)) {//回复评论的回复
                            if (Tools.isListEmpty(replyTarget.conv_list)) {
                                replyTarget.conv_list = new ArrayList<CommentBean>();
                            }
                            replyTarget.conv_list.add(result);
                            adapter.notifyDataSetChanged();
                        } else {//新的评论
                            ArrayList<CommentBean> list = new ArrayList<>();
                            list.add(result);
                            ArrayList<LayoutInfo> floors = FloorConstructorUtils.buildComments(list);
                            // In the default, newest-first order, the new comment goes to the
                            // first comment position at headerCount. In ascending order it goes to
                            // the end. The comments cache is updated in the same order so that
                            // praise rebuilds match.
                            if (!sortTimeText.isSelected()) {
                                adapter.insertData(floors, headerCount);
                                comments.add(0, result);
                            } else {
                                adapter.addData(floors);
                                comments.add(result);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                RecordDetailActivity.this.dismissLoading();
            }
        };
        // tocid is set as a field after construction, because the task's constructor takes no
        // tocid argument.
        task.tocid = tocid;
        task.setShowLoading(false);
        task.excuteNormalRequest(1, CommentBean.class);
    }

    /**
     * The loading dialog may never have been shown, so this checks it before dismissing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Toggles praise on the record. After a 200 response it flips ifup locally, keeps ups from
     * going below zero, and updates the praiser list. It then rebuilds all floors from
     * recordEntity and the comments cache.
     */
    @Override
    public void onPraiseClick(Object obj, final View view) { //点赞
        TopicPraiseTask task = new TopicPraiseTask(this, recordId, "") {
            @Override
            protected void onSuccess(TopicPraiseEntity result) {
                handlePraise((TopicPraiseEntity) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handlePraise(TopicPraiseEntity result) {
                if (result != null && recordEntity != null) {
                    if ("200".equals(result.code)) {
                        // The server response does not carry the new state. The toggle relies on
                        // the local ifup flag, which matches the server.
                        if (recordEntity.ifup) {
                            recordEntity.ifup = false;
                            if (recordEntity.ups > 0) {
                                recordEntity.ups--;
                            }
                        } else {
                            AnimationUtil.playPraiseAnimation(view);
                            recordEntity.ifup = true;
                            recordEntity.ups++;
                        }
                        view.setSelected(recordEntity.ifup);

                        PraiseEntity praiseEntity = new PraiseEntity();
                        praiseEntity.uid = result.uid;
                        praiseEntity.avatar = result.avatar;
                        if (recordEntity.up_list == null) {
                            recordEntity.up_list = new ArrayList<PraiseEntity>();
                        }
                        // The praiser entry is built from the uid and avatar in the response and
                        // added or removed according to the new ifup.
                        PraiseUtil.updatePraiseList(praiseEntity, recordEntity.up_list, recordEntity.ifup);
                        // The adapter is cleared and then refilled with the record floors followed
                        // by the cached comments. This is why every comment handler keeps the
                        // comments list in step with the adapter.
                        adapter.clearData();
                        ArrayList<LayoutInfo> floors = FloorConstructorUtils.buildRecordLayoutFull(recordEntity);
                        if (!Tools.isListEmpty(comments)) {
                            floors.addAll(FloorConstructorUtils.buildComments(comments));
                        }
                        adapter.addData(floors);
                    } else {
                        CommonUtility.showToast(RecordDetailActivity.this, result.message);
                    }
                }
            }
        };
        task.setShowLoading(false);
        task.excuteNormalRequest(1, TopicPraiseEntity.class);
    }

    /**
     * Sets up reply mode. Replying to a thread is allowed unless the logged-in user wrote it and
     * it has no replies, and a sub-reply cannot target one's own reply.
     */
    @Override
    public void onCommentClick(View view, CommentBean group, CommentBean child) {//评论
        if (!group.uid.equals(recordEntity.loginuid)
                || !Tools.isListEmpty(group.conv_list)) {
            // The thread author is compared with the record's loginuid and the sub-reply author
            // with the application uid. handleRecord keeps the two in sync.
            if (child == null || !LandaRioApplication.uid.equals(child.uid)) {
                replyTarget = group;
                subReplyTarget = child;
                // The input shows the sub-reply's author when one was tapped, or else the thread's
                // author.
                inputWidget.setReplyMode(true);
                inputWidget.setReplyName(subReplyTarget == null ? replyTarget.username : subReplyTarget.username);
            }
        }
    }

    /**
     * Opens the copy and report-or-delete popup above the pressed comment. It acts on the
     * sub-reply when there is one, otherwise on the thread.
     */
    @Override
    public void onCommentLongClick(View view, CommentBean group, CommentBean child) {
        if (recordEntity != null) {
            // Delete is offered to the thread's author, to users with delete permission, and to
            // the author of the pressed sub-reply.
            boolean showDel = group.uid.equals(recordEntity.loginuid)
                    || (recordEntity.auth != null && recordEntity.auth.del)
                    || (child != null && child.uid.equals(recordEntity.loginuid));
            // The targets are saved so that a delete can later also remove the sub-reply from its
            // thread's conv_list.
            replyTarget = group;
            subReplyTarget = child;
            CopyReportPopupWindow copyReportDelClickListene = new CopyReportPopupWindow(this, showDel, child == null ? group : child);
            copyReportDelClickListene.setOnCopyReportDelClickListener(this);
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            // x centers a span 150 units wide on the screen. Example: width 1080 at density 3
            // gives (1080-450)/2 = 315. y is the row's top minus 20 units.
            copyReportDelClickListene.showAtLocation(parentLayout, Gravity.NO_GRAVITY, (LandaRioApplication.screenWidth - Math.round(150 * LandaRioApplication.density)) / 2, location[1] - Math.round(20 * LandaRioApplication.density));
        }
    }

    /**
     * 复制评论内容
     */
    public void copyComment(View contentView, CommentBean group) {
        // Copies only the comment text to the clipboard through the platform clipboard service.
        ClipboardManager clipboard =
                (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(group.content);
        CommonUtility.showToast(this, "评论内容已复制！");
    }

    /**
     * 举报或删除评论
     */
    public void reportOrDeleteComment(View contentView, boolean showDel, final CommentBean group) {
        // Both branches first ask for confirmation. Delete sends CommentDelTask and patches the
        // list locally, while report sends ReportTask with only the comment id.
        if (showDel) {
            CommonUtility.showConfirmDialog(this, "", "确定要删除吗？", new com.landario.library.widget.PopupDialog.OnDialogClickListener() {
                @Override
                public void onCancleClick(View v) {
                }

                @Override
                public void onConfirmClick(View v) {
                    CommentDelTask task = new CommentDelTask(RecordDetailActivity.this) {
                        @Override
                        protected void onSuccess(BaseEntity result) {
                            handleDelete((BaseEntity) result);
                        }

                        @Override
                        protected String getGroup() {
                            return RecordDetailActivity.class.getSimpleName();
                        }

                        protected void handleDelete(BaseEntity result) {
                            if (result != null) {
                                if ("200".equals(result.code)) {
                                    // The adapter's own list is edited directly. The first comment
                                    // floor whose cid matches is removed from it and from the
                                    // comments cache, and the loop stops right away, so the
                                    // iteration ends before the removal can disturb it.
                                    ArrayList list = (ArrayList) adapter.getData();
                                    for (Object obj :
                                            list) {
                                        if (CommentsFloor.class.isInstance((LayoutFloor) ((LayoutInfo) obj).bean)) {
                                            CommentBean bean = ((CommentsFloor) ((LayoutFloor) ((LayoutInfo) obj).bean)).comment;
                                            if (group.cid.equals(bean.cid)) {
                                                comments.remove(bean);
                                                list.remove(obj);
                                                adapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }
                                    // When a sub-reply was long-pressed, it is also removed from
                                    // its parent thread's conv_list, because thread replies are
                                    // not separate floors.
                                    if (replyTarget != null && subReplyTarget != null) {
                                        replyTarget.conv_list.remove(subReplyTarget);
                                        adapter.notifyDataSetChanged();
                                    }
                                    CommonUtility.showToast(RecordDetailActivity.this, "您的评论删除完成！");
                                } else {
                                    CommonUtility.showToast(RecordDetailActivity.this, result.message);
                                }
                            }
                        }
                    };
                    task.cid = group.cid;
                    task.excuteNormalRequest(1, BaseEntity.class);
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        } else {
            CommonUtility.showConfirmDialog(this, "", "确定要举报吗？", new com.landario.library.widget.PopupDialog.OnDialogClickListener() {
                @Override
                public void onCancleClick(View v) {
                }

                @Override
                public void onConfirmClick(View v) {
                    ReportTask task = new ReportTask(RecordDetailActivity.this) {
                        @Override
                        protected void onSuccess(BaseEntity result) {
                            handleResult((BaseEntity) result);
                        }

                        @Override
                        protected String getGroup() {
                            return RecordDetailActivity.class.getSimpleName();
                        }

                        protected void handleResult(BaseEntity result) {
                            if (result != null) {
                                if ("200".equals(result.code)) {
                                    CommonUtility.showToast(RecordDetailActivity.this, "您的举报我们已受理！");
                                } else {
                                    CommonUtility.showToast(RecordDetailActivity.this, result.message);
                                }
                            }
                        }
                    };
                    // Reporting a single comment sends only its cid, with no category or
                    // description.
                    task.cid = group.cid;
                    task.excuteNormalRequest(1, BaseEntity.class);
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * The four share callbacks each pass their own type number to share.
     */
    @Override
    public void onWechatShareClick() {
        share(1);
    }

    @Override
    public void onWechatCircleShareClick() {
        share(0);
    }

    @Override
    public void onSinaShareClick() {
        share(4);
    }

    @Override
    public void onQQShareClick() {
        share(3);
    }

    /**
     * Copies the record's share link to the clipboard and closes the share popup.
     */
    @Override
    public void onCopyLinkClick() {
        if (recordEntity != null) {
            ClipboardManager clipboard =
                    (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            String content = "http://h5.share.example/recordlistshare?id=" + recordEntity.tid;
            clipboard.setText(content);
            CommonUtility.showToast(this, "分享内容已复制！");
            if (sharePopup != null) {
                sharePopup.closeWindow();
            }
        }
    }

    @Override
    public void onReportClick() {

    }

    /**
     * 更新弹出框模式
     */
    private void updateDialogMode(boolean showDel) {
        // The report dialog is shown only when showDel is false. Owners and users with delete
        // permission get a toast instead.
        dialogLayout.setVisibility(showDel ? View.GONE : View.VISIBLE);
        if (showDel) {
            dialogTitleText.setText(R.string.delete);
            reasonContentText.setText("选择删除理由");
            CommonUtility.showToast("整条记录不能删除");
        } else {
            dialogTitleText.setText(R.string.report);
            reasonContentText.setText("选择举报理由");
        }
    }

    public void showDialogMode(boolean showDel) {
        updateDialogMode(showDel);
    }

    /**
     * 获取删除原因
     */
    private void showDeleteReasons() {
        // Loads the reason list on every tap of the reason row. The adapter is created once and
        // then refilled before the menu opens.
        DelReasonTask task = new DelReasonTask(this) {
            @Override
            protected void onSuccess(DelReasonEntity result) {
                handleReasons((DelReasonEntity) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handleReasons(DelReasonEntity result) {
                // The menu only opens when the server returns a non-empty list with a 200 code.
                // Otherwise the tap has no visible effect.
                if (result != null && "200".equals(result.code) && !Tools.isListEmpty(result.list)) {
                    if (deleteReasonAdapter == null) {
                        deleteReasonAdapter = new DeleteReasonAdapter(RecordDetailActivity.this);
                        deleteReasonAdapter.setDeleteItemClickListener(RecordDetailActivity.this);
                    }
                    deleteReasonAdapter.setItems(result.list);
                    menuRecyclerView.setBackgroundResource(R.drawable.menu_item_shape);
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) menuRecyclerView.getLayoutParams();
                    llp.leftMargin = 0;
                    llp.rightMargin = 0;
                    llp.bottomMargin = 0;
                    menuRecyclerView.setLayoutParams(llp);

                    // The menu height is 50 units times 5. Example: at density 3 that is 750px.
                    int height = Math.round(LandaRioApplication.density * 50 * 5);
                    initMenuData(deleteReasonAdapter, height);
                    showMenu();
                }
            }
        };
        task.excuteNormalRequest(DelReasonEntity.class);
    }

    /**
     * Fills the shared ShareContent object and hands it to the share helper. The popup closes when
     * the share completes.
     */
    private void share(int shareType) {
        if (recordEntity != null) {
            // The image is set only when the first record has at least one picture.
            if (recordEntity.record_list != null && !recordEntity.record_list.isEmpty()
                    && recordEntity.record_list.get(0).pics != null && !recordEntity.record_list.get(0).pics.isEmpty()) {
                shareContent.imageUrl = recordEntity.record_list.get(0).pics.get(0).url;
            }
            // Without a user, the title is formatted with an empty name.
            String name = recordEntity.user != null ? recordEntity.user.username : "";
            shareContent.title = getString(R.string.share_title, name);
            shareContent.content = recordEntity.title;
            shareContent.type = "recordlist";
            shareContent.postId = recordEntity.tid;
            shareContent.url = "http://h5.share.example/recordlistshare?id=" + recordEntity.tid;
            // mShare is checked before use. When it is null, nothing is shared and the popup stays
            // open.
            if (mShare != null) {
                mShare.shareWithCallback(shareType, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onComplete() {
                        if (sharePopup != null
                                && sharePopup.isShowing()) {
                            sharePopup.closeWindow();
                        }
                    }
                });
            }
        }
    }

    /**
     * Toggles the record's favourite state. The server's status decides the result, with 1 meaning
     * favourited, and updates recordEntity.isfav, the menu title and the open popup.
     */
    public void collectRecord(final MenuBean item) {
        if (recordEntity != null) {
            CollectTask task = new CollectTask(this) {
                @Override
                protected void onSuccess(CollectEntity result) {
                    handleCollect((CollectEntity) result);
                }

                @Override
                protected String getGroup() {
                    return RecordDetailActivity.class.getSimpleName();
                }

                protected void handleCollect(CollectEntity result) {
                    if (result != null && "200".equals(result.code)) {
                        // The new state is taken from the response, not toggled locally, so
                        // repeated taps cannot drift from the server.
                        recordEntity.isfav = result.status == 1;
                        item.title = result.status == 1 ? getString(R.string.collected) :
                                getString(R.string.collect);
                        CommonUtility.showToast(result.status == 1 ? "收藏成功！" :
                                "取消收藏成功！");
                        if (topicMenuPopup != null) {
                            topicMenuPopup.updateMenus(menuItems);
                        }
                    }
                }

                @Override
                protected void onError(JSONObject json) {
                    super.onError(json);
                    // On failure, the menu title is restored from the last known isfav.
                    item.title = recordEntity.isfav ? getString(R.string.collected) :
                            getString(R.string.collect);
                    if (topicMenuPopup != null) {
                        topicMenuPopup.updateMenus(menuItems);
                    }
                }
            };
            task.tid = recordId;
            task.setShowLoading(false);
            task.excuteNormalRequest(1, CollectEntity.class);
        }
    }


    /**
     * Opens the praiser list for this record, passing the author's name, or an empty string when
     * there is no user.
     */
    @Override
    public void onPraiseNumClick() {
        if (recordEntity != null) {//点击点赞数，查看点赞列表
            Intent i = new Intent(this, FollowActivity.class);
            i.putExtra("tid", recordEntity.tid);
            i.putExtra("user_name", recordEntity.user != null ? recordEntity.user.username : "");
            i.putExtra("type", "praise");
            startActivity(i);
        }
    }

    @Override
    public void onLookMoreDetail() {
        if (recordEntity != null) {
            // 跳转至记录更多内容界面
            Intent intent = new Intent(this, RecordDetailMoreActivity.class);
            intent.putExtra("tid", recordId);                   // 记录id
            intent.putExtra("title", recordTitle);              // 标题
            // The loaded record is passed along with the id and title, so the next screen can show
            // it without loading it again.
            intent.putExtra("record", recordEntity);
            startActivity(intent);
        }
    }

    /**
     * The adapter's sort toggle flips the order, returns to page 1 and reloads with a loading
     * indicator. It leaves nextCommentId and the adapter's existing comments as they are.
     */
    @Override
    public void onTimeSortClick() {
        if (listView != null) {
            listView.setSelectionFromTop(headerCount, Math.round(35 * LandaRioApplication.density));
        }
        sortTimeText.setSelected(!sortTimeText.isSelected());
        sortTimeText.setText(!sortTimeText.isSelected() ? getString(R.string.time_down)
                : getString(R.string.time_up));
        page = 1;
        noMoreComments = false;
        loadComments(sortTimeText.isSelected() ? "asc" : "", true);
    }

    /**
     * Dispatches the menu entries by action. Collect and report need a loaded record; share does
     * not, but createSharePopup returns null without one.
     */
    @Override
    public void onTopicMenuItemClick(View v, MenuBean item) {
        if (item != null) {
            if ("share".equals(item.action)) {
                topicMenuPopup.dismiss();
                if (sharePopup == null) {
                    sharePopup = createSharePopup();
                }
                // titleLayout is checked, but the share popup is placed at the origin of
                // parentLayout.
                if (titleLayout != null && sharePopup != null) {
                    sharePopup.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            } else if ("collect".equals(item.action)) {
                if (recordEntity != null) {
                    topicMenuPopup.dismiss();
                    collectRecord(item);
                }
            } else if ("report".equals(item.action)) {
                if (recordEntity != null) {
                    topicMenuPopup.dismiss();
                    // This uses the same ownership rule as handleRecord. For owners the dialog
                    // stays hidden and a toast appears instead.
                    boolean showDel = (recordEntity.user != null
                            && recordEntity.loginuid.equals(recordEntity.user.uid))
                            || (recordEntity.auth != null && recordEntity.auth.del);
                    showDialogMode(showDel);
                }
            }
        }
    }

    /**
     * Cancels requests, unregisters from the bus and detaches the adapter listeners and data, so
     * late callbacks find nothing to update.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every task here returns this class's simple name from getGroup, so this single call
        // covers all of them.
        HttpUtils.cancelRequestsForTag(RecordDetailActivity.class.getSimpleName());
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (comments != null) {
            comments.clear();
        }
        if (layoutInfos != null) {
            layoutInfos.clear();
        }
        if (adapter != null) {
            adapter.setPraiseNumClickListener((RecordDetailAdapter.PraiseNumClickListener) null);
            adapter.setLookMoreDetailListener((RecordDetailAdapter.LookMoreDetailListener) null);
            adapter.setCommentTimeSortListener((RecordDetailAdapter.CommentTimeSortListener) null);
            adapter.clearData();
        }
        if (listView != null) {
            listView.setAdapter(null);
        }
        if (menuItems != null) {
            menuItems.clear();
        }
        if (topicMenuPopup != null) {
            topicMenuPopup.release();
            topicMenuPopup = null;
        }
    }

    /**
     * The chosen reason becomes the report category. The confirm button refuses to submit while it
     * is empty.
     */
    @Override
    public void onDeleteItemClick(String content) {
        closeMenu();
        reasonContentText.setText(content);
        reportReason = content;
    }

    /**
     * Toggles praise from the praise floor. It works like onPraiseClick, but it animates the
     * floor's own praise icon and copies the new state into the floor's topic before rebuilding.
     */
    @Override
    public void onPraiseFloorClick(final View v, PraiseFloor t) {//点赞
        TopicPraiseTask task = new TopicPraiseTask(this, recordId, "") {
            @Override
            protected void onSuccess(TopicPraiseEntity result) {
                handlePraise((TopicPraiseEntity) result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailActivity.class.getSimpleName();
            }

            protected void handlePraise(TopicPraiseEntity result) {
                if (result != null && recordEntity != null) {
                    if ("200".equals(result.code)) {
                        if (recordEntity.ifup) {
                            recordEntity.ifup = false;
                            if (recordEntity.ups > 0) {
                                recordEntity.ups--;
                            }
                        } else {
                            AnimationUtil.playPraiseAnimation(v.findViewById(R.id.topic_item_praise_img));
                            recordEntity.ifup = true;
                            recordEntity.ups++;
                        }
                        // The new state is set on the floor's topic as well as on recordEntity.
                        t.topic.ifup = recordEntity.ifup;
                        PraiseEntity praiseEntity = new PraiseEntity();
                        praiseEntity.uid = result.uid;
                        praiseEntity.avatar = result.avatar;
                        if (recordEntity.up_list == null) {
                            recordEntity.up_list = new ArrayList<PraiseEntity>();
                        }
                        PraiseUtil.updatePraiseList(praiseEntity, recordEntity.up_list, recordEntity.ifup);

                        adapter.clearData();
                        ArrayList<LayoutInfo> floors = FloorConstructorUtils.buildRecordLayoutFull(recordEntity);
                        if (!Tools.isListEmpty(comments)) {
                            floors.addAll(FloorConstructorUtils.buildComments(comments));
                        }
                        adapter.addData(floors);
                    } else {
                        CommonUtility.showToast(RecordDetailActivity.this, result.message);
                    }
                }
            }
        };
        task.setShowLoading(false);
        task.excuteNormalRequest(1, TopicPraiseEntity.class);
    }

    @Override
    public void onCommentInputClick() {
        if (inputWidget != null) {
            inputWidget.showInput();
        }
    }

    /**
     * Closes the title menu if it is open, then shows the share popup. The popup is created on
     * first use and skipped while no record is loaded.
     */
    @Override
    public void onShareClick() {
        if (topicMenuPopup != null) {
            topicMenuPopup.dismiss();
        }
        if (sharePopup == null) {
            sharePopup = createSharePopup();
        }
        if (sharePopup != null) {
            sharePopup.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Forwards keyboard measure and layout passes from the root layout so that the input widget
     * can size its panel.
     */
    @Override
    public void onMeasureChildKeyBoard(int widthMeasureSpec, int heightMeasureSpec) {
        if (inputWidget != null) {
            inputWidget.onMeasureKeyBoard(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b) {
        if (inputWidget != null) {
            inputWidget.onLayoutKeyBoard(changed, l, t, r, b);
        }
    }

    /**
     * Opens the album with request code 9. onActivityResult continues to the publish screen when
     * data comes back.
     */
    @Override
    public void onUpdateRecordClick(View v) {
        startActivityForResult(new Intent(this, AlbumActivity.class), 9);
    }
}
