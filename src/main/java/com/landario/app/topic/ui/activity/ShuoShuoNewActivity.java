/*
 * Shows one post, chosen by the id in the intent or its URI, as a pull-to-zoom list with paged
 * comments below it and an input widget for replying. initView creates the presenter and asks for
 * the post. The presenter answers through the View callbacks: showShuoShuoDetail builds the header
 * cells and requests comment page 1, and showComments inserts each page above the load-more
 * footer. Pulling the header far enough starts a refresh, and scrolling to the last item asks for
 * the next page. Sending a picture runs through several callbacks (loadUploadToken,
 * showUploadToken, uploadImage, onImageUploaded, createComment, showReplyResult). These share the
 * pending fields and targetComment/parentComment. A handler ticks the post's countdown once a
 * second until onDestroy.
 */
package com.landario.app.topic.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.cell.GuanDianCell;
import com.landario.app.cell.GuanDianHeadCell;
import com.landario.app.cell.ShuoShuoCell;
import com.landario.app.cell.ShuoShuoDescCell;
import com.landario.app.cell.ShuoShuoMidierCell;
import com.landario.app.cell.ShuoShuoZoomCell;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.OnClickListener;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.midier.ui.widget.MidierProgressView;
import com.landario.app.topic.contract.ShuoShuoConstract;
import com.landario.app.topic.modle.ShuoShuoDetailEntity;
import com.landario.app.topic.presenter.ShuoShuoPresenter;
import com.landario.app.ui.pulltozoomview.PullToZoomBase;
import com.landario.app.ui.pulltozoomview.PullToZoomRecyclerView;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.NewInputWidget;
import com.landario.app.widget.ShuoShuoStandPopuWindow;
import com.landario.library.base.adapter.RVSimpleAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class ShuoShuoNewActivity extends BaseImpActivity implements CommentOnClickListener,
        OnCommentPraiseClickListener<CommentBean>, ShuoShuoConstract.View,
        CopyReportPopupWindow.OnCopyReportDelClickListener,
        NewInputWidget.OnInputWidgetClickListener, LoadMoreView.LoadEndListener,
        LoadMoreView.LoadFailedReTryListener {

    /**
     * Package-visible because ShuoShuoNewActivity$$ViewBinder assigns and clears it directly.
     */
    @Bind(R.id.shuoshuo_pull_to_zoom_view)
    PullToZoomRecyclerView pullZoomView;
    /**
     * Comes from the "id" extra, but a non-empty "id" query parameter on the intent's URI replaces
     * it.
     */
    private String shuoshuoId;
    /**
     * Pixel distance used twice: a pull this long fills the refresh progress, and a scroll this
     * long makes the title bar fully opaque.
     */
    private int zoomThreshold;
    /**
     * 1-based comment page. showShuoShuoDetail and a pull refresh reset it to 1, a scroll to the
     * end adds one, and onRetry asks for it again.
     */
    private int page = 1;
    /**
     * Last progress computed in onZoom, from 0 to 1. onZoomEnd compares it with the bar's maximum
     * to decide whether to refresh.
     */
    float zoomProgress;
    /**
     * Found again on each onZoom event inside the list's first child, so it stays null until the
     * first pull.
     */
    MidierProgressView progressView;
    /**
     * True from the start of a pull refresh until showShuoShuoDetail runs. While set, the progress
     * bar is not moved and no second refresh can start.
     */
    private boolean refreshing;
    /**
     * Cleared as soon as a next-page request starts. Only showComments sets it again, and only
     * when that page has a non-empty list, so an empty page stops automatic loading.
     */
    private boolean canLoadMore = true;
    LinearLayoutManager layoutManager;
    RVSimpleAdapter adapter;

    /**
     * Kept so TimerRunnable can redraw its countdown every second.
     */
    ShuoShuoZoomCell zoomCell;
    /**
     * Comment being replied to or acted on, set by onCommentReply and onCommentDelete. When
     * sending, loadId always comes from it, and showReplyResult adds the reply to its conv_list.
     */
    private CommentBean targetComment;
    /**
     * Parent of targetComment, or null for a top-level comment. When present, its uid and cid
     * become the reply's beReplyUid and beReplyId.
     */
    private CommentBean parentComment;
    ShuoShuoDetailEntity detailEntity;
    /**
     * Praise view from the last onPraiseClick. showCommentLikeResult redraws it.
     */
    View clickedView;
    /**
     * "最新观点"头
     */
    GuanDianHeadCell latestHeadCell;
    /**
     * Set by the first showShuoShuoDetail call. Until then both pull-zoom callbacks return at
     * once.
     */
    private boolean detailLoaded;
    ShuoShuoConstract.Prestener presenter;
    /**
     * Picture path from the last onSend. showUploadToken uploads it once a token arrives.
     */
    private String pendingImagePath;
    /**
     * Text from the last onSend. onImageUploaded sends it together with the uploaded picture.
     */
    private String pendingContent;
    /**
     * Cached after the first showUploadToken, so later picture sends skip the token request.
     */
    private QiNiuTokenEntity uploadToken;
    /**
     * Created on the first input click while the user has no side, and reused after that.
     */
    ShuoShuoStandPopuWindow shuoStandPopup;
    private TimerRunnable timerRunnable;
    private Handler handler;

    /**
     * Handler and timer are created here, before any lifecycle method, so showShuoShuoDetail and
     * onDestroy can use them without null setup.
     */
    public ShuoShuoNewActivity() {
        handler = new Handler();
        timerRunnable = new TimerRunnable();
    }

    @Override
    public void onCopyClick(View view, Object o) {
        copyComment(view, (CommentBean) o);
    }

    @Override
    public void onReportOrDelClick(View view, boolean deleteMode, Object o) {
        reportOrDeleteComment(view, deleteMode, (CommentBean) o);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the URI has no "id" parameter, or it is empty, the extra is kept.
        shuoshuoId = getIntent().getStringExtra("id");
        Uri data = getIntent().getData();
        if (data != null) {
            String uriId = data.getQueryParameter("id");
            if (!TextUtils.isEmpty(uriId)) {
                shuoshuoId = uriId;
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_shuoshuo_new_layout;
    }

    @Override
    protected boolean isSupportInputWidget() {
        return true;
    }

    @Override
    protected boolean supportSlideBack() {
        // Swipe-back is turned off while the input widget's second layout is open.
        if (mInputWidget != null && mInputWidget.isSecondLayoutVisible()) {
            return false;
        }
        return super.supportSlideBack();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // For a 1080 px wide screen: 0.50666666 × 1080 = 547.2, rounded to 547.
        zoomThreshold = Math.round(0.50666666F * LandaRioApplication.screenWidth);
        initRecyclerView();
        // The input widget stays invisible with its actions hidden until showShuoShuoDetail
        // receives a successful answer.
        mInputWidget.setOnInputWidgetClickListener(this);
        mInputWidget.hideActions();
        mInputWidget.setVisibility(View.INVISIBLE);
        // The presenter is created only once and bound to shuoshuoId, so initData must have run
        // before this.
        if (presenter == null) {
            presenter = new ShuoShuoPresenter(this, this, shuoshuoId);
        }
        if (presenter != null) {
            presenter.refreshShuoShuo(true);
        }
    }

    private void initRecyclerView() {
        adapter = new RVSimpleAdapter();
        adapter.setLoadFailedRetryListener(this);
        adapter.setLoadEndListener(this);
        layoutManager = new LinearLayoutManager(this);
        pullZoomView.setAdapterAndLayoutManager(adapter, layoutManager);
        pullZoomView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onZoom(int scrollY) {
                // Pulls are ignored until the first detail answer, so there is no header to hold
                // the progress bar yet.
                if (!detailLoaded) {
                    return;
                }
                if (pullZoomView != null && pullZoomView.getPullRootView() != null
                        && pullZoomView.getPullRootView().getChildCount() > 0) {
                    View innerView = pullZoomView.getPullRootView().getChildAt(0);
                    progressView = (MidierProgressView) innerView.findViewById(R.id.shuoshuo_progress_view);
                }
                if (!refreshing && progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                // scrollY can be negative, so only its size counts. Example with threshold 547:
                // pull 300 gives y = 247 and progress 1 − 247/547 ≈ 0.55. Pull 600 gives y = 0 and
                // progress 1.
                scrollY = Math.abs(scrollY);
                int y = Math.max(0, zoomThreshold - scrollY);
                float progress = 1f - (float) y / zoomThreshold;
                if (!refreshing && progressView != null) {
                    progressView.setProgress(progress);
                }
                // Stored even while refreshing, so onZoomEnd always sees the latest pull.
                zoomProgress = progress;
            }

            @Override
            public void onZoomEnd() {
                if (!detailLoaded) {
                    return;
                }
                if (progressView != null) {
                    // Released early: the bar is resumed and no request is made. Only a full pull
                    // while not refreshing starts a refresh.
                    if (progressView.getProgress() < progressView.getMaxProgress()) {
                        progressView.resume();
                    } else if (zoomProgress >= progressView.getMaxProgress()
                            && !refreshing) {
                        // refreshing is set before the request, so extra releases during the
                        // refresh cannot send another one. Page goes back to 1 because the detail
                        // answer reloads comments from the start.
                        refreshing = true;
                        page = 1;
                        if (presenter != null) {
                            presenter.refreshShuoShuo(false);
                        }
                    }
                }
            }
        });
        pullZoomView.getPullRootView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read when scrolling stops, because onScrollStateChanged
            // does not report positions.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped on the adapter's last item, for example
                // position 11 of 12 items. Then canLoadMore is cleared and the next page is
                // requested.
                if (canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    canLoadMore = false;
                    page++;
                    if (presenter != null) {
                        presenter.loadCommentPage(false, page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // While the first item shows, its top offset drives the fade. Once it has scrolled
                // away, the full threshold is passed so the bar stays opaque.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    if (layoutManager.getChildCount() > 0) {
                        View firstVisibleView = layoutManager.getChildAt(0);
                        int top = Math.abs(firstVisibleView.getTop());
                        applyScrollFade(top);
                    }
                } else {
                    applyScrollFade(zoomThreshold);
                }
            }
        });
    }

    /**
     * Fades the title bar in as the header scrolls out of view.
     */
    private void applyScrollFade(int top) {
        // alpha = 1 − max(0, threshold − top)/threshold. With threshold 547: top 0 gives 0, top
        // 273 gives about 0.499, and top 547 or more gives 1.
        int max = zoomThreshold;
        int color = getResources().getColor(R.color.color_fafafa);
        float alpha = 1f - (float) Math.max(0, max - top) / max;
        titleLayout.setBackgroundColor(Tools.withAlpha(alpha, color));
        if (alpha >= .5f) {
            final int titleColor = getResources().getColor(R.color.color_323232);
            // Steps the icon and title alpha up faster than the background. Alpha 0.5 gives step 1
            // and 0.1. Alpha 0.7 gives (70 − 40)/10 = 3 and 0.5. Alpha 0.89 gives 4 and 0.79. From
            // 0.9 on, all three are forced to 1.
            int step = ((int) (100 * alpha) - 40) / 10;
            backImage.setAlpha(alpha - .5f + step * .1f);
            titleText.setTextColor(Tools.withAlpha(alpha - .5f + step * .1f, titleColor));
            titleLine.setAlpha((alpha - .5f) + step * .1f);
            if (alpha >= .9f) {
                backImage.setAlpha(1f);
                titleLine.setAlpha(1f);
                titleText.setTextColor(Tools.withAlpha(1f, titleColor));
            }
            // The black back icon is used from half opacity up, and the light icon below that.
            backImage.setImageResource(R.drawable.icon_base_back_black);
        } else {
            backImage.setImageResource(R.drawable.icon_base_back);
            // Below half, the light back icon fades out as the bar fades in. Alpha 0 gives 1, and
            // alpha 0.4 gives 0.2. The title text and line stay hidden.
            backImage.setAlpha(1f - alpha * 2);
            titleText.setTextColor(Tools.withAlpha(0f, Color.WHITE));
            titleLine.setAlpha(0f);
        }
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    public void onPraiseClick(View view, CommentBean data) {
        if (presenter != null) {
            // Kept only when a presenter exists, because the like result arrives later and must
            // update this view.
            clickedView = view;
            presenter.likeComment(data);
        }
    }

    @Override
    public void onCommentReply(View view, CommentBean target, CommentBean parent) {
        // No reply input opens for the current user's own comment when it has an empty conv_list,
        // or when the parent belongs to the current user.
        if (target.uid.equals(LandaRioApplication.uid)
                && Tools.isListEmpty(target.conv_list)
                || parent != null && LandaRioApplication.uid.equals(parent.uid)) {
            return;
        }
        targetComment = target;
        parentComment = parent;
        mInputWidget.setCommentMode(true);
        // The reply is addressed to the parent's author when there is one, otherwise to the
        // target's author.
        mInputWidget.setReplyTo(parentComment == null ? targetComment.username : parentComment.username);
        mInputWidget.expandInput();
    }

    @Override
    public void onCommentDelete(View view, CommentBean target, CommentBean parent) {
        // Delete is offered for the user's own top-level comment, or for any comment whose parent
        // is the user's. This flag is passed to the popup, and the popup's callback returns to
        // reportOrDeleteComment.
        boolean delete = target != null && parent == null && LandaRioApplication.uid.equals(target.uid)
                || parent != null && LandaRioApplication.uid.equals(parent.uid);
        targetComment = target;
        parentComment = parent;
        CopyReportPopupWindow<CommentBean> popupWindow
                = new CopyReportPopupWindow<CommentBean>(this, delete, target, parent);
        popupWindow.setCopyReportDelClickListener(this);
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        // Centres a 150 dp wide popup and places it 20 dp above the view. Example with screen 1080
        // and density 3: x = (1080 − 450)/2 = 315. If the view's window y is 900, then y = 900 −
        // 60 = 840.
        popupWindow.showAtLocation(parentLayout, Gravity.NO_GRAVITY,
                (LandaRioApplication.screenWidth - Math.round(150 * LandaRioApplication.density)) / 2,
                location[1] - Math.round(20 * LandaRioApplication.density));
    }

    @Override
    public void onSend(View view, String imagePath, String content) {
        // A logged-out user is sent to registration and nothing is stored or sent.
        if (Tools.redirectToRegisterIfLoggedOut(this, view)) {
            return;
        }
        // Kept for the callbacks that finish the send later: onUploadTokenLoaded reads the
        // picture, and onImageUploaded reads the text.
        pendingImagePath = imagePath;
        pendingContent = content;
        // With a picture, a token is fetched first if none is cached, and showUploadToken
        // continues the upload. Text only skips the upload and creates the comment with an empty
        // first argument.
        if (!TextUtils.isEmpty(imagePath)) {
            if (uploadToken == null) {
                if (presenter != null) {
                    presenter.loadUploadToken(true);
                }
            } else {
                if (presenter != null) {
                    presenter.uploadImage(imagePath);
                }
            }
        } else {
            String beReplyUid = "";
            String loadId = "";
            String beReplyId = "";
            // Outside comment mode all three ids stay empty, which makes a top-level comment. In
            // comment mode beReplyUid and beReplyId come from the parent when one exists, and
            // loadId always comes from the target.
            if (mInputWidget.isCommentMode()) {
                beReplyUid = parentComment == null ? targetComment.uid : parentComment.uid;
                beReplyId = parentComment == null ? targetComment.cid : parentComment.cid;
                loadId = targetComment.cid;
            }
            if (presenter != null) {
                presenter.createComment("", content, beReplyUid, loadId, beReplyId);
            }
        }
    }

    @Override
    public void onPictureClick(ImageView view) {
        Intent intent = new Intent(this, AlbumActivity.class);
        // Asks the album for one picture. Request code 1 is what onActivityResult checks.
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPictureDelete() {

    }

    @Override
    public void onCommentClick(View view) {

    }

    @Override
    public void onShareClick(View view) {

    }

    public void copyComment(View view, CommentBean target) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(target.content);
        ToastUtil.showToast("复制成功");
    }

    public void reportOrDeleteComment(View view, boolean deleteMode, CommentBean target) {
        // Both deleting and reporting need a logged-in user. deleteMode only chooses which
        // presenter call runs.
        if ((Tools.redirectToRegisterIfLoggedOut(this, view))) {
            return;
        }
        if (deleteMode) {
            if (presenter != null) {
                presenter.deleteComment(true, target.cid);
            }
        } else {
            if (presenter != null) {
                presenter.reportComment(true, target.cid);
            }
        }
    }

    @Override
    public void onRetry(View view) {
        if (presenter != null) {
            // page was already raised when this request started, so a retry asks for the same page
            // again.
            presenter.loadCommentPage(true, page);
        }
    }

    @Override
    public void onEndClick(View view) {
        if (pullZoomView != null && pullZoomView.getPullRootView() != null) {
            int count = adapter.getItemCount();
            // With more than 8 items the list first jumps to position 8, so the smooth scroll back
            // to 0 passes at most 8 items. Example: 40 items jump to 8, then glide to 0.
            if (count > 8) {
                pullZoomView.getPullRootView().scrollToPosition(8);
            }
            pullZoomView.getPullRootView().smoothScrollToPosition(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album request with a returned intent counts. The first picked picture is read
        // from the shared TagPictures instance, which is then cleared so the picture is not
        // reused.
        if (requestCode == 1 && data != null) {
            TagPictures tagPictures = TagPictures.getInstance();
            if (!Tools.isListEmpty(tagPictures.pictures)) {
                String picPath = tagPictures.pictures.get(0).path;
                tagPictures.clear();
                mInputWidget.showPicture(picPath);
                mInputWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInputWidget.expandInput();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void showShuoShuoDetail(ShuoShuoDetailEntity entity) {
        // These reset on every answer, including failures, so a failed refresh still unlocks
        // pulling.
        refreshing = false;
        detailLoaded = true;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView.setProgress(0f);
        }
        if (entity != null) {
            // Success needs code "200" and a post. Anything else, or a null entity, shows the tip
            // layout.
            if ("200".equals(entity.code) && entity.shuoshuo != null) {
                if (handler != null) {
                    // All pending callbacks are removed before posting, so repeated refreshes keep
                    // a single once-a-second countdown running.
                    handler.removeCallbacksAndMessages(null);
                    handler.post(timerRunnable);
                }
                // A claim of "1" or "2" means the user has picked a side. The hints then show that
                // side, and tapping the input does nothing extra. Otherwise the hint asks the user
                // to pick, and tapping opens the side popup. Choosing "zheng" claims "1", and any
                // other choice claims "2".
                if (!TextUtils.isEmpty(entity.claim)
                        && ("1".equals(entity.claim) || "2".equals(entity.claim))) {
                    mInputWidget.setHeaderHint("1".equals(entity.claim) ? "正方意见" : "反方意见")
                            .setInputHint("1".equals(entity.claim) ? "正方意见" : "反方意见");
                    mInputWidget.setOnInputClickListener((OnClickListener<String>) null);
                } else {
                    mInputWidget.setInputHint("请选择阵营，发表高见");
                    mInputWidget.setOnInputClickListener(new OnClickListener<String>() {
                        @Override
                        public void onItemClick(View view, String data) {
                            if (shuoStandPopup == null) {
                                shuoStandPopup = new ShuoShuoStandPopuWindow(ShuoShuoNewActivity.this);
                                shuoStandPopup.setOnSelectListener(new OnClickListener<String>() {
                                    @Override
                                    public void onItemClick(View view, String data) {
                                        if (presenter != null) {
                                            presenter.claim("zheng".equals(data) ? "1" : "2");
                                        }
                                    }
                                });
                            }
                            // The popup is shown only while the activity is still alive.
                            if (ContextUtil.isActivityAlive(ShuoShuoNewActivity.this)) {
                                shuoStandPopup.showAtLocation(ShuoShuoNewActivity.this.getWindow().getDecorView(),
                                        Gravity.NO_GRAVITY, 0, 0);
                            }
                        }
                    });
                }
                mInputWidget.setVisibility(View.VISIBLE);
                detailEntity = entity;
                dismissTipLayout();
                // Header order is zoom, description, optional midier, post. These replace all
                // adapter data, the load-more footer appears, and comment page 1 is requested.
                if (detailEntity.shuoshuo != null) {
                    List<RVBaseCell> cells = new ArrayList<>();
                    zoomCell = new ShuoShuoZoomCell(detailEntity.shuoshuo);
                    cells.add(zoomCell);
                    cells.add(new ShuoShuoDescCell(detailEntity.shuoshuo));
                    if (detailEntity.midier != null) {
                        cells.add(new ShuoShuoMidierCell(detailEntity.midier));
                    }
                    cells.add(new ShuoShuoCell(detailEntity.shuoshuo));
                    adapter.setData(cells);
                    adapter.showLoadMore();
                }
                if (presenter != null) {
                    page = 1;
                    presenter.loadCommentPage(false, page);
                }
            } else {
                showTipLayout();
            }
        } else {
            showTipLayout();
        }
    }

    @Override
    public void showNoData() {
        // Only the pull progress bar is hidden and reset. The list stays as it is.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView.setProgress(0f);
        }
    }

    @Override
    public void showComments(CommentsEntity data) {
        if (data != null) {
            if ("200".equals(data.code)) {
                List<RVBaseCell> cells = new ArrayList<>();
                // Header cells and hot comments are added only on page 1. Later pages add plain
                // comment cells.
                if (page == 1 && !Tools.isListEmpty(data.hot_list)) {
                    cells.add(new GuanDianHeadCell("热门观点"));
                    for (CommentBean comment : data.hot_list) {
                        GuanDianCell c = new GuanDianCell(comment);
                        c.setCommentClickListener((CommentOnClickListener) this);
                        c.setPraiseClickListener((OnCommentPraiseClickListener) this);
                        cells.add(c);
                    }
                }
                if (!Tools.isListEmpty(data.list)) {
                    if (page == 1 && !Tools.isListEmpty(data.list)) {
                        latestHeadCell = new GuanDianHeadCell("最新观点");
                        cells.add(latestHeadCell);
                    }
                    for (CommentBean comment : data.list) {
                        GuanDianCell c = new GuanDianCell(comment);
                        c.setCommentClickListener((CommentOnClickListener) this);
                        c.setPraiseClickListener((OnCommentPraiseClickListener) this);
                        cells.add(c);
                    }
                }
                // With the footer showing, new cells go in at index size − 1 of the adapter data,
                // just before its last entry. For example, 5 entries put them at index 4. Empty
                // data puts them at 0. Without a footer they are appended and the footer is shown.
                if (adapter.isLoadMoreShowing()) {
                    int position = adapter.getData().size();
                    if (position - 1 >= 0) {
                        adapter.addAll(position - 1, cells);
                    } else {
                        adapter.addAll(0, cells);
                    }
                } else {
                    adapter.addAll(cells);
                    adapter.showLoadMore();
                }
                // A non-empty list lets the next scroll load again. An empty list shows the end
                // message in the footer. A code other than "200" shows the end state.
                if (!Tools.isListEmpty(data.list)) {
                    canLoadMore = true;
                    adapter.hideLoadMore();
                } else {
                    adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                }
            } else if (adapter != null) {
                adapter.showLoadMoreEnd();
            }
        }
    }

    @Override
    public void showUploadToken(QiNiuTokenEntity entity) {
        // The token is cached for later sends, and the picture saved by onSend is uploaded now.
        uploadToken = entity;
        if (presenter != null) {
            presenter.uploadImage(pendingImagePath);
        }
    }

    @Override
    public void showReplyResult(CommentBean entity, String fileId) {
        // On success the input is reset with the chosen side's label. A claim other than "1" gets
        // the second label, and no claim gets an empty string.
        if ("200".equals(entity.code)) {
            String claim = "";
            if (detailEntity != null && detailEntity.claim != null) {
                claim = "1".equals(detailEntity.claim) ? "正方意见" : "反方意见";
            }
            mInputWidget.reset(claim);
            // With a non-empty fileId the new entity is added to targetComment's conversation
            // list. Otherwise it becomes a new comment cell in the list.
            if (!TextUtils.isEmpty(fileId)) {
                if (Tools.isListEmpty(targetComment.conv_list)) {
                    targetComment.conv_list = new ArrayList<>();
                }
                targetComment.conv_list.add(entity);
                adapter.notifyDataSetChanged();
            } else if (adapter != null && !Tools.isListEmpty(adapter.getData())) {
                List<RVBaseCell> cells = adapter.getData();
                // If page 1 had no latest list, no header exists yet. One is appended at the end,
                // so the new comment goes last.
                if (latestHeadCell == null) {
                    latestHeadCell = new GuanDianHeadCell("最新观点");
                    cells.add(latestHeadCell);
                }
                // The new comment goes directly below the latest header, takes the post's side,
                // and the list then scrolls to it.
                int headIndex = cells.indexOf(latestHeadCell);
                if (headIndex >= 0) {
                    entity.claim = detailEntity.claim;
                    GuanDianCell cell = new GuanDianCell(entity);
                    cell.setCommentClickListener((CommentOnClickListener) this);
                    cell.setPraiseClickListener((OnCommentPraiseClickListener) this);
                    cells.add(headIndex + 1, cell);
                }
                adapter.notifyDataSetChanged();
                if (pullZoomView != null && pullZoomView.getPullRootView() != null) {
                    pullZoomView.getPullRootView().scrollToPosition(headIndex + 1);
                }
            }
        }
    }

    @Override
    public void onImageUploaded(String data) {
        // Reply ids follow the same rules as onSend. data is the upload's result, and the text
        // comes from pendingContent because this callback gets no text.
        String beReplyUid = "";
        String loadId = "";
        String beReplyId = "";
        if (mInputWidget.isCommentMode()) {
            beReplyUid = parentComment == null ? targetComment.uid : parentComment.uid;
            beReplyId = parentComment == null ? targetComment.cid : parentComment.cid;
            loadId = targetComment.cid;
        }
        if (presenter != null) {
            presenter.createComment(data, pendingContent, beReplyUid, loadId, beReplyId);
        }
    }

    @Override
    public void showClaimResult(String entity) {
        // Saves the chosen side and adds one to its count ("1" pro, "2" con). It then redraws,
        // closes the side popup, drops the input's click hook and opens the input so the user can
        // write.
        if (entity != null && detailEntity != null) {
            detailEntity.claim = entity;
            if (detailEntity.shuoshuo != null) {
                if (entity.equals("1")) {
                    detailEntity.shuoshuo.pros_nums++;
                } else if (entity.equals("2")) {
                    detailEntity.shuoshuo.cons_nums++;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (shuoStandPopup != null) {
                shuoStandPopup.dismiss();
            }
            if (mInputWidget != null) {
                mInputWidget.setOnInputClickListener((OnClickListener<String>) null);
                if (detailEntity != null && detailEntity.claim != null) {
                    mInputWidget.setHeaderHint("1".equals(detailEntity.claim) ? "正方意见" : "反方意见");
                }
                mInputWidget.expandInput();
            }
        }
    }

    @Override
    public void onCommentsLoadFailed() {
        if (adapter != null) {
            // canLoadMore stays false here, so scrolling does not request another page.
            adapter.showLoadMoreEnd();
        }
    }

    @Override
    public void showCommentLikeResult(CommentBean entity) {
        if (!"200".equals(entity.code)) {
            if (!entity.ifup) {
                entity.ifup = true;
                entity.ups = entity.ups + 1;
            } else {
                entity.ifup = false;
                if (entity.ups > 0) {
                    entity.ups = entity.ups - 1;
                }
            }
            // Only a TextView gets redrawn. Its selected state follows ifup, and it shows the
            // count, or a text label when ups is 0 or less.
            if (clickedView instanceof TextView) {
                clickedView.setSelected(entity.ifup);
                if (entity.ups <= 0) {
                    ((TextView) clickedView).setText("赞");
                } else {
                    ((TextView) clickedView).setText(entity.ups + "");
                }
            }
        }
    }

    @Override
    public void showDeleteResult(BaseEntity entity, String cid) {
        // Looks only at cells holding a CommentBean. It removes the first top-level cell with that
        // cid, or else the first matching reply inside a conv_list. The loop stops right after
        // removing, so the for-each never continues over a changed list.
        if ("200".equals(entity.code)) {
            List<RVBaseCell> cells = adapter.getData();
            for (RVBaseCell cell : cells) {
                if (!(cell.data instanceof CommentBean)) {
                    continue;
                }
                if (cid.equals(((CommentBean) cell.data).cid)) {
                    cells.remove(cell);
                    break;
                }
                boolean removed = false;
                if (!Tools.isListEmpty(((CommentBean) cell.data).conv_list)) {
                    List<CommentBean> conv_list = ((CommentBean) cell.data).conv_list;
                    for (CommentBean c : conv_list) {
                        if (cid.equals(c.cid)) {
                            conv_list.remove(c);
                            removed = true;
                            break;
                        }
                    }
                }
                if (removed) {
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            ToastUtil.showToast("您的评论删除完成！");
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    public void showReportResult(BaseEntity entity) {
        // A "200" code gets a confirmation toast, and any other code shows the server's message.
        if ("200".equals(entity.code)) {
            ToastUtil.showToast("您的举报我们已受理！");
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Stops the presenter and clears every handler callback, so TimerRunnable stops
            // rescheduling itself after the activity is gone.
            presenter.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Counts the display time down once a second and refreshes the header cell.
     */
    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            // The next tick is scheduled before any work, so the countdown goes on every second
            // until the handler is cleared. displaytime stops at 0, but the zoom cell is still
            // redrawn on each tick.
            handler.postDelayed(this, 1000);
            if (detailEntity.shuoshuo != null && detailEntity.shuoshuo.displaytime > 0) {
                detailEntity.shuoshuo.displaytime--;
            }
            if (zoomCell != null) {
                zoomCell.updateCountdown();
            }
        }
    }
}
