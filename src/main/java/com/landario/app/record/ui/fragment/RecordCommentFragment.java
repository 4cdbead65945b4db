/*
 * Shows a record's comments in pages, driven by a RecordCommentPresenter that reports back through
 * the view callbacks. onViewCreated wires the input widget, pull-to-refresh and the list, then
 * starts the presenter. A successful showRecord requests page 1. Pull-to-refresh reloads the
 * record, and reaching the last row requests the next page while hasMore is set. Page 1 is rebuilt
 * as an optional hot block, then a latest-comments head row of type 5, then the latest comments;
 * later pages are appended. Replies, deletions and new comments edit the adapter's list and
 * record.comments locally, and sending goes through the host activity's shared input widget,
 * optionally after an image upload.
 */
package com.landario.app.record.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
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

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.holder.CommentHolder;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.CommentsHeadFloor;
import com.landario.app.record.contract.RecordCommentContract;
import com.landario.app.record.presenter.RecordCommentPresenter;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.adapter.TopicCommentAdapter;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.NewInputWidget;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

/**
 * 专辑评论页：热门评论、最新评论分页，回复、点赞、复制、举报和删除
 */
public class RecordCommentFragment extends BaseFragment implements RecordCommentContract.View, CommentOnClickListener,
        OnCommentPraiseClickListener<CommentsFloor>, CopyReportPopupWindow.OnCopyReportDelClickListener, NewInputWidget.OnInputWidgetClickListener {

    RecyclerView recyclerView;
    PtrClassicFrameLayout ptrFrame;

    private String recordId;
    private String commentId;
    /**
     * page is 1-based. hasMore gates the scroll trigger and is cleared while a page request is
     * pending, so one scroll asks for only one page.
     */
    private int page = 1;
    private boolean hasMore;

    RecordCommentContract.Presenter presenter;
    TopicCommentAdapter adapter;
    LinearLayoutManager layoutManager;
    NewInputWidget inputWidget;
    private RecordEntity record;
    /**
     * targetComment is the top-level comment being replied to or acted on. replyComment is the
     * entry in its conv_list, or null when acting on the comment itself. onCommentReply and
     * onCommentDelete set both, and createComment and onCommentDeleted read them.
     */
    private CommentBean targetComment;
    private CommentBean replyComment;
    /**
     * These hold the typed text and the picked image path from onSend until createComment runs,
     * which may happen only after the upload callbacks.
     */
    private String pendingText;
    private String pendingPath;

    public static RecordCommentFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        RecordCommentFragment fragment = new RecordCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            recordId = args.getString("id");
        }
        // 从通知进入时定位到该评论
        if (getActivity() != null) {
            // Read in onAttach so it is available when onCreate builds the presenter.
            commentId = getActivity().getIntent().getStringExtra("cid");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so that it exists before onViewCreated starts it. The cast requires
        // the host to be a BaseActivity.
        presenter = new RecordCommentPresenter((BaseActivity) getActivity(), this, recordId, commentId, "");
        adapter = new TopicCommentAdapter(getContext());
        adapter.setCommentClickListener(this).setPraiseClickListener(this);
        layoutManager = new LinearLayoutManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_comment_fragment_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_comment_recycler_view);
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.topic_comment_ptr_frame);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInputWidget();
        initPtr();
        initRecyclerView();
        if (presenter != null) {
            presenter.start();
        }
    }

    private void initInputWidget() {
        if (getActivity() instanceof BaseImpActivity) {
            // The input widget belongs to the host activity and is shared with it. In any other
            // host it stays null, which the null checks in this class guard against.
            inputWidget = ((BaseImpActivity) getActivity()).mInputWidget;
        }
        if (inputWidget != null) {
            inputWidget.setOnInputWidgetClickListener(this);
        }
    }

    private void initPtr() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Paging is reset before the record reloads; the comments themselves are reloaded
                // from showRecord once the record arrives.
                hasMore = false;
                page = 1;
                if (presenter != null) {
                    presenter.loadRecord(false);
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚到最后一条时加载下一页
                if (hasMore && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Cleared before the request so further scroll events ask for nothing until
                    // showComments or onCommentsLoadFailed sets it again.
                    hasMore = false;
                    page++;
                    if (presenter != null) {
                        presenter.loadComments(false, page);
                    }
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showRecord(RecordEntity entity) {
        // Only code "200" counts as success. Any other code just stops the refresh indicator and
        // requests no comments.
        if ("200".equals(entity.code)) {
            record = entity;
            if (inputWidget != null) {
                inputWidget.setCommentCount(record.comments);
                inputWidget.setPraised(record.ifup);
            }
            // A successful record load always restarts paging from page 1.
            page = 1;
            if (presenter != null) {
                presenter.loadComments(false, page);
            }
        } else if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void onRecordLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void showComments(CommentsEntity entity) {
        // Stopped before the code check so the indicator also ends for a non-200 response.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (!"200".equals(entity.code)) {
            return;
        }
        ArrayList<LayoutInfo> data = new ArrayList<LayoutInfo>();
        if (page == 1) {
            // 热门评论
            if (!Tools.isListEmpty(entity.hot_list)) {
                // A head row of type 7 carrying the hot count, followed by the hot comments as
                // type 6 rows.
                FloorConstructorUtils.addCommentsHeadWithType(data, 7, entity.hot_list.size());
                data.addAll(FloorConstructorUtils.buildCommentsOfType(entity.hot_list, 6));
            }
            // 最新评论头
            CommentsHeadFloor head = new CommentsHeadFloor();
            head.record = record;
            if (record != null) {
                // Keeps the larger of the local and server counts. For example, local 12 and
                // response 10 give 12.
                record.comments = Math.max(record.comments, entity.comments);
                head.comments = record.comments;
            }
            LayoutInfo headInfo = new LayoutInfo();
            headInfo.type = 5;
            headInfo.bean = head;
            data.add(headInfo);
        }
        data.addAll(FloorConstructorUtils.buildCommentsOfType(entity.list, 6));
        // Page 1 replaces the whole list; later pages are appended to it.
        if (page == 1) {
            adapter.refreshContentList(data);
        } else {
            adapter.appendListDataToContentList(data);
        }
        // An empty page stops paging until a refresh or a failed-page retry.
        hasMore = !Tools.isListEmpty(entity.list);
    }

    @Override
    public void onCommentsLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // 下次滚到底部时重试这一页
        if (page > 1) {
            // Undoes the scroll listener's increment. For example, a failed page 3 goes back to 2,
            // so the next trigger asks for 3 again. A page-1 failure leaves paging as it is.
            page--;
            hasMore = true;
        }
    }

    @Override
    public void onTopicPraised(TopicPraiseEntity entity) {
    }

    @Override
    public void onPraiseFailed() {
    }

    @Override
    public void onCommentPraised(BaseEntity entity, CommentHolder holder, CommentsFloor floor) {
        // 失败时撤销本地点赞状态
        if (entity == null || !"200".equals(entity.code)) {
            if (floor.comment.ifup) {
                floor.comment.ifup = false;
                // ups never drops below 0. For example, ifup true with ups 1 becomes false with 0,
                // and a count of 0 shows the plain label instead of a number.
                if (floor.comment.ups > 0) {
                    floor.comment.ups--;
                }
            } else {
                floor.comment.ifup = true;
                floor.comment.ups++;
            }
            holder.praiseText.setSelected(floor.comment.ifup);
            holder.praiseText.setText(floor.comment.ups <= 0 ? "赞" : "" + floor.comment.ups);
        }
    }

    @Override
    public void onCommentDeleted(BaseEntity entity, String cid) {
        if (!"200".equals(entity.code)) {
            ToastUtil.showToast(entity.message);
            return;
        }
        // Deleting a reply removes it from targetComment's conv_list and leaves record.comments
        // unchanged. Deleting a top-level comment removes its row by cid and decrements the count.
        if (replyComment != null && targetComment != null && targetComment.conv_list != null) {
            targetComment.conv_list.remove(replyComment);
        } else {
            for (LayoutInfo info : adapter.mContentList) {
                if (info.bean instanceof CommentsFloor && cid.equals(((CommentsFloor) info.bean).comment.cid)) {
                    adapter.mContentList.remove(info);
                    // Stopping right after remove matters: continuing the for-each over the
                    // modified list would throw ConcurrentModificationException.
                    break;
                }
            }
            if (record != null) {
                record.comments--;
            }
        }
        adapter.notifyDataSetChanged();
        if (inputWidget != null && record != null) {
            inputWidget.setCommentCount(record.comments);
        }
        ToastUtil.showToast("您的评论删除完成！");
    }

    @Override
    public void onReported(BaseEntity entity) {
        ToastUtil.showToast("200".equals(entity.code) ? "您的举报我们已受理！" : entity.message);
    }

    @Override
    public void onUploadTokenLoaded(QiNiuTokenEntity entity) {
        if (presenter != null) {
            // The token entity itself is not used here; the upload takes the path stored by
            // onSend.
            presenter.uploadImage(pendingPath);
        }
    }

    @Override
    public void onImageUploaded(String filename) {
        // The name of the uploaded file becomes the pics argument of the new comment.
        createComment(filename);
    }

    private void createComment(String pics) {
        String reuid = "";
        String tocid = "";
        String recid = "";
        // Reply fields are filled only in comment mode with a target. reuid and recid point at the
        // reply when there is one and at the comment otherwise, while tocid is always the
        // top-level cid. When all three are empty, a new top-level comment is posted.
        if (inputWidget.isCommentMode() && targetComment != null) {
            reuid = replyComment == null ? targetComment.uid : replyComment.uid;
            recid = replyComment == null ? targetComment.cid : replyComment.cid;
            tocid = targetComment.cid;
        }
        if (presenter != null) {
            presenter.createComment(pics, pendingText, reuid, tocid, recid);
        }
    }

    @Override
    public void onCommentCreated(CommentBean bean, String tocid) {
        if (!"200".equals(bean.code)) {
            ToastUtil.showToast(bean.message);
            return;
        }
        inputWidget.reset("");
        // A non-empty tocid marks a reply. It is appended to targetComment's replies, and the
        // comment count stays the same.
        if (!TextUtils.isEmpty(tocid)) {
            // 回复
            if (Tools.isListEmpty(targetComment.conv_list)) {
                targetComment.conv_list = new ArrayList<CommentBean>();
            }
            targetComment.conv_list.add(bean);
        } else {
            // 新评论放在最新评论头之后
            int position = 0;
            // The loop keeps the position after the last type-5 head, or 0 if there is none. For
            // example, a hot head at 0, hot comments at 1 and 2 and the latest head at 3 give
            // position 4.
            for (int i = 0; i < adapter.mContentList.size(); i++) {
                if (adapter.mContentList.get(i).type == 5) {
                    position = i + 1;
                }
            }
            adapter.mContentList.add(position, FloorConstructorUtils.buildCommentFloor(bean, 6));
            if (record != null) {
                record.comments++;
                inputWidget.setCommentCount(record.comments);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShareClick(View v) {
        if (getActivity() instanceof RecordDetailActivity) {
            ((RecordDetailActivity) getActivity()).showShareWindow();
        }
    }

    @Override
    public void onPictureClick(ImageView imageView) {
        Intent intent = new Intent(getContext(), AlbumActivity.class);
        intent.putExtra("count", 1);
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPictureDelete() {

    }

    @Override
    public void onCommentClick(View v) {
        scrollToTop();
    }

    @Override
    public void onSend(View view, String path, String text) {
        // Returns without sending when the user is logged out, after redirecting to registration.
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), view)) return;
        pendingText = text;
        pendingPath = path;
        // 带图片时先取上传凭证，上传后再发评论
        if (!TextUtils.isEmpty(path)) {
            if (presenter != null) {
                // With an image, the order is: fetch a token, then onUploadTokenLoaded uploads,
                // then onImageUploaded creates the comment. Without an image, createComment runs
                // directly with no pics.
                presenter.loadUploadToken(true);
            }
        } else {
            createComment("");
        }
    }

    @Override
    public void onCommentReply(View view, CommentBean comment, CommentBean reply) {
        // Replying to one's own reply is ignored, but replying to one's own top-level comment is
        // allowed.
        if (reply != null && LandaRioApplication.uid.equals(reply.uid)) return;
        targetComment = comment;
        replyComment = reply;
        inputWidget.setCommentMode(true);
        inputWidget.setReplyTo(reply == null ? comment.username : reply.username);
        inputWidget.expandInput();
    }

    @Override
    public void onCommentDelete(View view, CommentBean comment, CommentBean reply) {
        targetComment = comment;
        replyComment = reply;
        // True when the current uid wrote the comment or the given reply. The popup's choice comes
        // back through onReportOrDelClick.
        boolean isOwner = comment.uid.equals(LandaRioApplication.uid) || (reply != null && reply.uid.equals(LandaRioApplication.uid));
        CopyReportPopupWindow<CommentBean> window = new CopyReportPopupWindow<CommentBean>(getContext(), isOwner, comment, reply);
        window.setCopyReportDelClickListener(this);
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        // Centres a popup assumed to be 150 dp wide and places it 20 dp above the tapped view. For
        // example, at 1080 px screen width and density 3, x = (1080 - 450) / 2 = 315.
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, (LandaRioApplication.screenWidth - Math.round(150 * LandaRioApplication.density)) / 2, location[1] - Math.round(20 * LandaRioApplication.density));
    }

    @Override
    public void onPraiseClick(View itemView, CommentsFloor floor) {
        if (itemView.getTag() instanceof CommentHolder && presenter != null) {
            presenter.praiseComment((CommentHolder) itemView.getTag(), floor);
        }
    }

    @Override
    public void onCopyClick(View view, Object data) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(((CommentBean) data).content);
        ToastUtil.showToast("复制成功");
    }

    @Override
    public void onReportOrDelClick(View view, boolean deleteMode, Object data) {
        if (presenter == null) return;
        if (deleteMode) {
            // deleteMode selects delete or report; both act on the cid of the bean that the popup
            // hands back.
            presenter.deleteComment(true, ((CommentBean) data).cid);
        } else {
            presenter.reportComment(true, ((CommentBean) data).cid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            TagPictures tagPictures = TagPictures.getInstance();
            // Takes the first picked picture, then clears the shared TagPictures instance so the
            // selection is not reused later.
            if (!Tools.isListEmpty(tagPictures.pictures)) {
                String path = tagPictures.pictures.get(0).path;
                tagPictures.clear();
                inputWidget.showPicture(path);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Stopped in onDestroyView to pair with the start call in onViewCreated.
            presenter.stop();
        }
    }
}
