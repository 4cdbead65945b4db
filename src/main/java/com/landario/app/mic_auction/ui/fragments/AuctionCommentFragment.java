/*
 * Lists the comments of one auction item with pull-to-refresh, loads further pages on scroll, and
 * lets the user post top-level comments or replies, optionally with an image, and copy, report or
 * delete them. The item id and type arrive through the arguments, and onCreate hands them to an
 * AuctionCommentPresenter. The presenter reports results back through the contract callbacks:
 * onCommentsLoaded, onCommentPosted, onImageUploaded, onCommentDeleted and onCommentsLoadFailed.
 * Shared state connects these steps: page and loadMoreEnabled control paging, and selectedComment
 * and selectedReply pick the reply or delete target that later callbacks read. Type "2" hides the
 * input widget and skips its setup.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.CommentClickListener;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.mic_auction.adapters.AuctionCommentAdapter;
import com.landario.app.mic_auction.contract.AuctionCommentContract;
import com.landario.app.mic_auction.present.AuctionCommentPresenter;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.InputWidget;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

/**
 *
 * 竞拍评论列表
 *
 */

public class AuctionCommentFragment extends BaseFragment implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener,CommentClickListener,AuctionCommentContract.View,
        CopyReportPopupWindow.OnCopyReportDelClickListener,
        InputWidget.OnInputWidgetClickListener,LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    @Bind(R.id.root_layout)
    KeyBoardRootLayout rootLayout;

    @Bind(R.id.input_widget)
    InputWidget inputWidget;

    @Bind(R.id.tip_layout)
    RelativeLayout tipLayout;

    @Bind(R.id.base_tip_text)
    TextView tipText;

    @Bind(R.id.base_image_view)
    ImageView imageView;

    /**
     * Created in onCreate, started in onViewCreated and stopped in onDestroyView.
     */
    AuctionCommentContract.Presenter presenter;

    //滚动监听
    RecyclerView.OnScrollListener scrollListener;

    //适配器
    AuctionCommentAdapter adapter;

    //线性布局管理器
    private LinearLayoutManager layoutManager;

    /**
     * Read from the arguments in onAttach, which runs before onCreate passes them to the
     * presenter.
     */
    private String itemId;
    private String type;

    /**
     * Kept between onSendClick and onImageUploaded, because a comment with an image is posted only
     * after the upload finishes.
     */
    private String imagePath;
    private String commentText;

    private boolean imageSelecting;
    private boolean replyPending;
    /**
     * Taken from the first page of results; when true, every comment offers delete instead of
     * report.
     */
    private boolean isAdmin;

    /**
     * Set when a reply or the long-press popup is opened; they pick the reply target, the
     * conv_list a new reply joins, and the reply removed after a delete.
     */
    private CommentBean selectedComment;
    private CommentBean selectedReply;

    /**加载更多标示*/
    private boolean loadMoreEnabled = true;

    /**
     * The page number sent to the presenter: reset to 1 by pull-to-refresh and increased by one
     * for each scroll-triggered load.
     */
    int page = 1;

    /**
     * Reset to "" before each send. An empty replyCcid marks a top-level comment, which
     * onCommentPosted checks.
     */
    String replyUid = "";
    String replyCcid = "";
    String replyCid = "";

    @Override
    public void onCopyClick(View v, Object data) {
        // The popup is built with CommentBean data, so this cast matches what it hands back.
        copyComment(v,(CommentBean)data);
    }

    @Override
    public void onReportOrDelClick(View v, boolean deletable, Object data) {
        handleReportOrDelete(v,deletable,((CommentBean) data));
    }

    public static AuctionCommentFragment newInstance(String tagId,String type) {
        AuctionCommentFragment fragment = new AuctionCommentFragment();
        Bundle args = new Bundle();
        args.putString("id",tagId);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null) {
            itemId = bundle.getString("id");
            type = bundle.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity for this cast to succeed.
        presenter = new AuctionCommentPresenter((BaseActivity) getActivity(),this,itemId,type);
        adapter = new AuctionCommentAdapter(getContext());
        adapter.setCommentClickListener(this);
        adapter.setCommentOnClickListener(new CommentOnClickListener() {
            @Override
            public void onCommentReply(View v, CommentBean topReply, CommentBean secReply) {
                // No reply is opened when the tapped second-level reply's uid equals
                // LandaRioApplication.uid, or when there is no second-level reply and the
                // top comment's uid equals it.
                if ((secReply != null && LandaRioApplication.uid.equals(secReply.uid))
                        || (topReply != null && LandaRioApplication.uid.equals(topReply.uid) && secReply == null)) {
                    return;
                }
                // These are stored so that onSendClick and onImageUploaded can derive the reply
                // ids later.
                selectedComment = topReply;
                selectedReply = secReply;
                if (secReply != null) {
                    //回复二级评论
                    inputWidget.setReplyMode(true);
                    // With reply mode on, the next send is posted as a reply to this user's
                    // comment.
                    inputWidget.setReplyTo(selectedReply.username);
                    inputWidget.showKeyboard();
                } else {
                    //回复一级评论
                    inputWidget.setReplyMode(true);
                    inputWidget.setReplyTo(selectedComment.username);
                    inputWidget.showKeyboard();
                }
            }

            @Override
            public void onCommentDelete(View v, CommentBean topReply, CommentBean secReply) {
                // Delete is offered to the owner of the top comment, or to the owner of the
                // second-level reply when one was tapped; an admin always gets it. For example,
                // the owner of a top comment who long-presses another user's reply under it gets
                // report, unless isAdmin.
                boolean deletable = topReply.uid.equals(LandaRioApplication.uid);
                if(secReply != null) {
                    deletable = secReply != null && secReply.uid.equals(LandaRioApplication.uid);
                }
                if(isAdmin) {
                    deletable = isAdmin;
                }
                selectedComment = topReply;
                selectedReply = secReply;
                // The popup's copy and report/delete taps come back through onCopyClick and
                // onReportOrDelClick.
                CopyReportPopupWindow<CommentBean> window = new CopyReportPopupWindow<>(getContext(), deletable, topReply, secReply);
                window.setCopyReportDelClickListener(AuctionCommentFragment.this);
                int[] coord = {0, 0};
                v.getLocationInWindow(coord);
                // The popup is lifted 20 dp above the view, or 40 dp for views shorter than 50 dp.
                // At density 3 a 120 px view (under 150) gets 120 px. On a 1080 px screen, x =
                // (1080 − 450) / 2 = 315, which centers a popup 150 dp wide.
                int deltaY = Math.round(20 * LandaRioApplication.density);
                if (v.getHeight() < Math.round(50 * LandaRioApplication.density)) {
                    deltaY = Math.round(40 * LandaRioApplication.density);
                }
                window.showAtLocation(rootLayout, Gravity.NO_GRAVITY,
                        (LandaRioApplication.screenWidth - Math.round(150 * LandaRioApplication.density)) / 2,
                        coord[1] - deltaY);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_keyboard_ptr_recycler_layout,null);
        // Fills the @Bind fields through the generated ViewBinder; every later view access depends
        // on this call.
        ButterKnife.bind(this,view);
        //类型为2时不显示输入框
        if("2".equals(type)) {
            inputWidget.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefresh();
        setupRecycler();
        if(!"2".equals(type)) {
            setupInput();
        }
        if(presenter != null) {
            // The presenter is started only after refresh, list and input are wired, since its
            // callbacks touch these views.
            presenter.start();
        }
    }

    private void setupRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Returning to page 1 makes onCommentsLoaded replace the list and read is_admin
                // again.
                page = 1;
                if (null != presenter) {
                    presenter.requestComments(false, page);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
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
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the next page is requested when the last item counted
                    // by the adapter is fully visible. For example, with 21 items, position 20
                    // triggers it.
                    int lastPostion = layoutManager.findLastCompletelyVisibleItemPosition();
                    if(loadMoreEnabled) {
                        if((lastPostion + 1) == adapter.getItemCount()) {
                            // Cleared before the request, so further scroll stops send no
                            // duplicate requests until onCommentsLoaded sets it again.
                            loadMoreEnabled = false;
                            page++;
                            if (null != presenter) {
                                presenter.requestComments(false, page);
                            }
                        }
                    }
                }
            }

        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void setupInput() {
        // The root layout reports keyboard-driven measure and layout changes here, and they are
        // passed on to the input widget.
        rootLayout.setKeyBoardListener(this);
        inputWidget.setImageLayoutVisible(true);
        inputWidget.setClickListener(this);
        inputWidget.setRootLayout(rootLayout);
    }

    @Override
    public void onImageUploaded(String imageUrl) {
        replyUid = "";
        replyCcid = "";
        replyCid = "";
        if(inputWidget.isReplyMode()) {
            // The same derivation as in onSendClick. uid and cid come from the second-level reply
            // when there is one, otherwise from the top comment, while ccid always comes from the
            // top comment.
            replyUid = selectedReply == null ? selectedComment.uid : selectedReply.uid;
            replyCid = selectedReply == null ? selectedComment.cid : selectedReply.cid;
            replyCcid = selectedComment.ccid;
        }
        if(presenter != null) {
            // The text is the commentText stored at send time, and the uploaded URL goes along
            // with it.
            presenter.postComment("1",commentText,replyCcid,replyUid,imageUrl,replyCid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onImageUploadFailed() {
        ToastUtil.showToast("评论图片上传失败！请重试");
    }

    @Override
    public void onCommentsLoaded(CommentsEntity commentsEntity) {
        if(ptrFrame != null) {
            // The refresh indicator is stopped before the code check, so it also ends for
            // responses other than "200".
            ptrFrame.refreshComplete();
        }
        if(!"200".equals(commentsEntity.code)) {
            return;
        }
        // Page 1 replaces the list, shows the empty tip when nothing came back and reads is_admin.
        // Later pages append to the list.
        if(page == 1) {
            if(!Tools.isListEmpty(commentsEntity.list)) {
                tipLayout.setVisibility(View.GONE);
            }else {
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText("有钱的捧个钱场，没钱的捧个人场");
                imageView.setImageResource(R.drawable.ic_gray_empty);
            }
            isAdmin = commentsEntity.is_admin;
            adapter.refreshContentList(commentsEntity.list);
        }
        else {
            adapter.appendListDataToContentList(commentsEntity.list);
        }
        // More than 5 results re-enables paging and sets the footer loading, for example 6 items.
        // With 5 or fewer the footer is hidden and loadMoreEnabled is left as it is, so after a
        // scroll-triggered load it stays false and paging ends.
        if(!Tools.isListEmpty(commentsEntity.list) && commentsEntity.list.size() > 5) {
            loadMoreEnabled = true;
            if(adapter.getFooterView() != null) {
                adapter.getFooterView().setRetryListener(this);
                adapter.getFooterView().startLoading();
            }
        }
        else {
            if(adapter.getFooterView() != null) {
                adapter.getFooterView().hideLoadMore();
            }
        }
    }

    @Override
    public void onCommentPosted(CommentBean comment) {
        inputWidget.resetInput("");
        // A non-empty replyCcid means the new comment is a reply: it is added to selectedComment's
        // conv_list, which is created first if it is empty. Otherwise it is added to the top-level
        // list.
        if (!TextUtils.isEmpty(replyCcid)) {
            if(Tools.isListEmpty(selectedComment.conv_list)) {
                selectedComment.conv_list = new ArrayList<CommentBean>();
            }
            selectedComment.conv_list.add(comment);
            adapter.notifyDataSetChanged();
        } else {
            adapter.appendItemDataToContentTopList(comment);
        }
    }

    @Override
    public void onCommentsLoadFailed() {
        if(adapter.getFooterView() != null) {
            adapter.getFooterView().setRetryListener(this);
            adapter.getFooterView().showRetryView();
        }
    }

    @Override
    public void onCommentReported() {

    }

    @Override
    public void onCommentDeleted(CommentBean comment) {
        // Top-level entries are compared by ccid, and the scan stops after the first match.
        ArrayList<CommentBean> commentBeans = adapter.getContentList();
        for(CommentBean bean:commentBeans) {
            if(comment != null && comment.ccid.equals(bean.ccid)) {
                commentBeans.remove(comment);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // A reply chosen through the delete popup is removed from its top comment's conversation
        // list.
        if (selectedComment != null && selectedReply != null && !Tools.isListEmpty(selectedComment.conv_list)) {
            selectedComment.conv_list.remove(selectedReply);
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showToast("评论删除完成！");
    }

    @Override
    public void onSendClick(View v, String imagePath, String content) {
        this.imagePath = imagePath;
        commentText = content;
        replyUid = "";
        replyCcid = "";
        replyCid = "";
        if(inputWidget.isReplyMode()) {
            replyUid = selectedReply == null ? selectedComment.uid : selectedReply.uid;
            replyCid = selectedReply == null ? selectedComment.cid : selectedReply.cid;
            replyCcid = selectedComment.ccid;
        }
        // With an image, the path goes to presenter.uploadImage, and the text and reply ids stay
        // in fields for the later post. Without one, the comment is posted at once with an empty
        // image URL.
        if (!TextUtils.isEmpty((imagePath))) {
            if(presenter != null) {
                presenter.uploadImage(imagePath);
            }
        } else {
            if(presenter != null) {
                presenter.postComment("1",content,replyCcid,replyUid,"",replyCid);
            }
        }
    }

    @Override
    public void onImageSelectClick(ImageView v) {
        imageSelecting = true;
        Intent intent = new Intent(getContext(), AlbumActivity.class);
        // The album is limited to one picture. Request code 1 is matched in onActivityResult.
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCamaraCancleClick() {
        imagePath = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is read from the TagPictures singleton, not from the intent; data is
        // only checked for null. Clearing the singleton keeps this pick from showing up in the
        // next one.
        if(requestCode == 1 && data != null) {
            TagPictures tagPictures = TagPictures.getInstance();
            if(!Tools.isListEmpty(tagPictures.pictures)) {
                String path = tagPictures.pictures.get(0).path;
                tagPictures.clear();
                inputWidget.setImagePath(path);
                // The keyboard is shown again 100 ms later through the widget's message queue.
                inputWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputWidget.showKeyboard();
                    }
                },100);
            }
        }
    }

    @Override
    public void onMeasureChildKeyBoard(int oldMeasureHeight, int newMeasureHeight) {
        if(inputWidget != null) {
            inputWidget.onMeasureKeyboard(oldMeasureHeight,newMeasureHeight);
        }
    }

    @Override
    public void onLayoutChildKeyBoard(boolean sizeChangeFlag, int l, int t, int r, int b) {
        if(inputWidget != null) {
            inputWidget.onCustomLayout(sizeChangeFlag,l,t,r,b);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null) {
            // The presenter is stopped together with the view; it was created only once, in
            // onCreate.
            presenter.stop();
        }
    }

    public void copyComment(View view, CommentBean comment) {
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(comment.content);
        ToastUtil.showToast("评论内容已复制！");
    }

    public void handleReportOrDelete(View view, boolean deletable, CommentBean comment) {
        // An admin always gets the delete confirmation, whatever deletable says.
        if (deletable || isAdmin) {
            //删除评论
            showDeleteConfirm(comment);
        } else {
            reportComment(comment);
        }
    }

    private void showDeleteConfirm(final CommentBean comment) {
        // Only the confirm button deletes; cancelling the dialog does nothing.
        CommonUtility.showConfirmDialog(getContext(),"","确定要删除吗？",new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                if(presenter != null) {
                    presenter.deleteComment(comment);
                }
            }
        },new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

    }

    private void reportComment(CommentBean comment) {
        if(presenter != null) {
            // The non-deletable path sends the comment's ccid to presenter.reportComment.
            presenter.reportComment(comment.ccid);
        }
    }

    @Override
    public void onCommentClick(View v) {
        if(inputWidget != null) {
            // Reply mode is switched off, so the next send becomes a top-level comment even though
            // selectedComment may still be set.
            inputWidget.setReplyMode(false);
            inputWidget.showKeyboard();
        }
    }

    /**
     * 加载失败重试点击
     */
    @Override
    public void onRetry(View v) {
        if (null != presenter) {
            // A retry requests the same page number as before, with true as the first argument
            // instead of the false used by refresh and scrolling.
            presenter.requestComments(true, page);
        }
    }
}
