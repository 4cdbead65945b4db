/*
 * Shows the paged comments of one topic, with pull-to-refresh, load-more on scroll and a
 * hot-comment section on the first page, and lets the user comment, reply, like, copy, report or
 * delete. User actions are passed to a TopicCommentPresenter, which answers through the View
 * callbacks such as showComments, onCommentCreated and onCommentDeleted; these edit the adapter's
 * content list. The text input is the host activity's widget, borrowed here. Sending with an image
 * runs in three steps: fetch an upload token if none is cached, upload the image, then create the
 * comment. selectedComment and selectedReply are shared by the reply, delete and send paths.
 */
package com.landario.app.topic.ui.fragment;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.framwork.BaseFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.holder.CommentHolder;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.TopicFloor;
import com.landario.app.topic.adapter.TopicCommentAdapter;
import com.landario.app.topic.contract.TopicCommentContract;
import com.landario.app.topic.presenter.TopicCommentPresenter;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.library.widget.LoadMoreView;
import com.landario.app.widget.NewInputWidget;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class TopicCommentFragment extends BaseFragment implements
        CommentOnClickListener, OnCommentPraiseClickListener<CommentsFloor>, TopicCommentContract.View, CopyReportPopupWindow.OnCopyReportDelClickListener, LoadMoreView.LoadFailedReTryListener, NewInputWidget.OnInputWidgetClickListener {
    @Bind(R.id.topic_comment_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.topic_comment_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.bottom_view)
    View bottomView;

    /**
     * These keys are also used by the host activity as its intent extra names.
     */
    public static final String KEY_TOPIC_ID = "tid";
    public static final String KEY_REPLY_ID = "rid";
    public static final String KEY_COMMENT_ID = "cid";

    private String topicId;
    private String replyId;
    private String commentId;

    /**
     * 1-based number of the last requested page; pull-to-refresh resets it to 1 and the scroll
     * listener increments it.
     */
    private int page = 1;
    /**
     * Gates load-more. It is cleared before each request so one scroll cannot start two loads, and
     * showComments sets it again from the size of the batch.
     */
    private boolean hasMore;
    /**
     * Number of rows the hot section added on page 1. A new top-level comment is inserted at
     * hotCount + 1, just past that section.
     */
    private int hotCount;
    /**
     * Zero until page 1 returns a non-empty list, then that list's size plus one. Zero tells
     * onCommentCreated that no list section exists yet and the new comment needs its own header.
     */
    private int listOffset;

    TopicCommentContract.Presenter presenter;
    NewInputWidget inputWidget;
    TopicCommentAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Holds what onSend received until the asynchronous token and upload steps reach
     * createComment.
     */
    private String pendingImage;
    private String pendingText;

    /**
     * Once set, later image sends skip the token request and upload directly.
     */
    private QiNiuTokenEntity qiniuToken;
    /**
     * The comment and optional reply last chosen for a reply or for the popup menu; the send and
     * delete callbacks read them.
     */
    private CommentBean selectedComment;
    private CommentBean selectedReply;
    /**
     * Local holder for the comment count, type and permissions; it is filled from comment
     * responses, not fetched on its own.
     */
    TopicBean topic;

    @Override
    public void onCopyClick(View view, Object obj) {
        // The popup hands back its object untyped; here it is treated as a CommentBean.
        copyComment(view, (CommentBean) obj);
    }

    @Override
    public void onReportOrDelClick(View view, boolean isOwner, Object object) {
        reportOrDeleteComment(view, isOwner, (CommentBean) object);
    }

    public static TopicCommentFragment newInstance(String tid, String rid, String cid) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, tid);
        bundle.putString(KEY_REPLY_ID, rid);
        bundle.putString(KEY_COMMENT_ID, cid);
        TopicCommentFragment fragment = new TopicCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Arguments are read in onAttach so the ids are set before onCreate passes them to the
        // presenter.
        Bundle args = getArguments();
        if (args != null) {
            topicId = args.getString(KEY_TOPIC_ID);
            replyId = args.getString(KEY_REPLY_ID);
            commentId = args.getString(KEY_COMMENT_ID);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity for this cast.
        presenter = new TopicCommentPresenter((BaseActivity) getActivity(), this, topicId, replyId, commentId);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new TopicCommentAdapter(getContext());


        // This fragment receives both like clicks and comment clicks from the list rows.
        adapter.setPraiseClickListener(this).setCommentClickListener(this);
        topic = new TopicBean();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_comment_fragment_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are prepared before presenter.start so its first results find the list and refresh
        // frame ready.
        initInputWidget();
        initPullRefresh();
        initRecyclerView();

        if (presenter != null) {
            presenter.start();
        }


    }

    private void initInputWidget() {
        // The host must be a BaseImpActivity with its input widget enabled, as
        // TopicCommentActivity does through isSupportInputWidget.
        inputWidget = ((BaseImpActivity) getActivity()).mInputWidget;
        inputWidget.setOnInputWidgetClickListener(this);
        inputWidget.reset("");
    }

    private void initPullRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing hasMore stops the scroll listener from asking for a later page while
                // page 1 reloads.
                hasMore = false;
                page = 1;
                if (presenter != null) {
                    presenter.loadComments(false, page);
                }
            }
        });
    }

    public void scrollToTop() {
        if (recyclerView != null && layoutManager != null) {

            // When far down the list, for example with the last visible row at 150, it first jumps
            // to row 20 so the smooth scroll only has to cover about 20 rows.
            if (layoutManager.findLastVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new page is requested only when the last adapter item is visible, for example
                // index 29 of 30 items, and hasMore is set.
                int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                if (hasMore && (lastVisibleItemPos + 1) == adapter.getItemCount()) {
                    // hasMore is cleared at once so further scroll-state changes don't request
                    // again before showComments answers.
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
    public void showComments(CommentsEntity entity) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // Only code "200" updates the list; any other code leaves it as it was, apart from ending
        // the refresh.
        if ("200".equals(entity.code)) {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (Tools.isListEmpty(entity.list)) {
                // An empty first page shows the empty view; an empty later page only hides the
                // footer. hasMore stays false in both cases because it was cleared before the
                // request.
                if (page == 1) {
                    adapter.showEmptyView("暂无评论", R.drawable.ic_gray_empty);
                } else {
                    if (loadMoreView != null) {
                        loadMoreView.hideLoadMore();
                    }
                }
            } else {
                hasMore = true;
                adapter.dismissEmptyView();
                ArrayList<LayoutInfo> data = new ArrayList<LayoutInfo>();
                if (page == 1) {
                    //热评
                    if (!Tools.isListEmpty(entity.hot_list)) {

                        // The hot section is a type-7 header carrying the hot count, followed by
                        // the hot comments built as type 6. hotCount records how many rows this
                        // section took.
                        FloorConstructorUtils.addCommentsHeadWithType(data, 7, entity.hot_list.size());
                        data.addAll(FloorConstructorUtils.buildCommentsOfType(entity.hot_list, 6));

                        hotCount = data.size();
                    }


                    // Uses the larger of the server total and the rows returned; for example
                    // comments 5 with 12 returned gives 12.
                    if (entity.list.size() > entity.comments) {
                        topic.comments = entity.list.size();
                    } else {
                        topic.comments = entity.comments;
                    }
                    topic.type = 1;
                    topic.auth = entity.auth;
                    // Marks that the list section now exists; onCommentCreated checks this for
                    // zero.
                    listOffset = entity.list.size() + 1;

                    FloorConstructorUtils.addTopicCommentsHead(data, topic);
                    data.addAll(FloorConstructorUtils.buildCommentsOfType(entity.list, 6));

                    // Page 1 replaces the whole content list, while later pages append to it.
                    adapter.refreshContentList(data);

                    // When the screen was opened for a given comment, it scrolls to the end once,
                    // and commentId is cleared so a later refresh does not scroll again. For
                    // example, with 40 rows it jumps to row 30 and then scrolls smoothly on.
                    if (!TextUtils.isEmpty(commentId)) {
                        commentId = "";
                        int size = data.size();
                        if (size > 15) {
                            recyclerView.scrollToPosition(size - 10);
                        }
                        recyclerView.smoothScrollToPosition(size);
                    }

                } else {
                    data.addAll(FloorConstructorUtils.buildCommentsOfType(entity.list, 6));
                    adapter.appendListDataToContentList(data);
                }

                if (loadMoreView != null) {
                    // More pages are expected only when this batch built more than 8 rows,
                    // counting the header rows on page 1. For example, 9 rows keep the footer
                    // loading, and 8 or fewer hide it and end paging.
                    if (data.size() > 8) {
                        hasMore = true;
                        loadMoreView.startLoading();
                    } else {
                        hasMore = false;
                        loadMoreView.hideLoadMore();
                    }

                    // The retry listener is registered so a later load failure's retry button
                    // calls onRetry.
                    loadMoreView.setRetryListener(this);
                }

            }
        }
    }

    @Override
    public void onPraiseResult(BaseEntity baseEntity, CommentHolder holder, CommentsFloor commentsFloor) {
        // On a null or non-200 response the like state is flipped back and the count adjusted,
        // never below zero. A successful response leaves the row as it is.
        if (baseEntity == null || !"200".equals(baseEntity.code)) {

            if (!commentsFloor.comment.ifup) {
                commentsFloor.comment.ifup = true;
                commentsFloor.comment.ups += 1;
            } else {
                commentsFloor.comment.ifup = false;
                if (commentsFloor.comment.ups > 0) {
                    commentsFloor.comment.ups -= 1;
                }
            }

            //选中点赞
            holder.praiseText.setSelected(commentsFloor.comment.ifup);
            //赞数
            if (commentsFloor.comment.ups <= 0) {
                holder.praiseText.setText("赞");
            } else {
                holder.praiseText.setText(commentsFloor.comment.ups + "");
            }

        }
    }

    @Override
    public void onCommentDeleted(BaseEntity entity, String id) {
        if ("200".equals(entity.code)) {
            // The comment count drops by one and the input widget shows the new value.
            topic.comments -= 1;
            inputWidget.setCommentCount(topic.comments);

            //评论
            ArrayList<LayoutInfo> list = adapter.mContentList;
            // Only the first row whose comment id matches is removed. The break also keeps the
            // for-each loop from continuing over a list it has just changed, which would throw
            // ConcurrentModificationException.
            for (LayoutInfo layoutFloor : list) {
                if (layoutFloor.bean instanceof CommentsFloor && id.equals(((CommentsFloor) layoutFloor.bean).comment.cid)) {
                    list.remove(layoutFloor);
                    break;
                }
            }

            // 回复被删除
            if (selectedComment != null && selectedReply != null) {
                if (!Tools.isListEmpty(selectedComment.conv_list)) {
                    selectedComment.conv_list.remove(selectedReply);
                }
            }

            // The adapter's list is edited directly, so a full refresh is needed to show the
            // change.
            adapter.notifyDataSetChanged();
            CommonUtility.showToast("您的评论删除完成！");
        } else {
            CommonUtility.showToast(entity.message);
        }
    }

    @Override
    public void showReportResult(BaseEntity baseEntity) {
        if ("200".equals(baseEntity.code)) {
            CommonUtility.showToast("您的举报我们已受理！");
        } else {
            CommonUtility.showToast(baseEntity.message);
        }
    }

    @Override
    public void showUploadToken(QiNiuTokenEntity entity) {
        // The token is cached, and the send that onSend started continues by uploading the pending
        // image.
        qiniuToken = entity;
        if (presenter != null) {
            presenter.uploadImage(pendingImage);
        }
    }

    @Override
    public void onImageUploaded(String img) {

        String replyToUid = "";
        String replyToConv = "";

        // In comment mode the reply goes to the selected reply's author, or to the comment's
        // author when no reply is selected, inside the comment's tocid conversation.
        // selectedComment must be set by then.
        if (inputWidget.isCommentMode()) {
            replyToUid = selectedReply == null ? selectedComment.uid : selectedReply.uid;
            replyToConv = selectedComment.tocid;
        }

        if (presenter != null) {
            presenter.createComment(img, pendingText, replyToUid, replyToConv);
        }
    }

    @Override
    public void onCommentCreated(CommentBean bean, String conv) {
        if ("200".equals(bean.code)) {
            inputWidget.reset("");
            if (topic != null) {
                topic.comments += 1;
            }
            if (inputWidget != null) {
                inputWidget.setCommentCount(topic.comments);
            }

            // A non-empty conv means a reply: it is added to the selected comment's conv_list,
            // which is created if empty.
            if (!TextUtils.isEmpty(conv)) {
                // 回复
                if (Tools.isListEmpty(selectedComment.conv_list)) {
                    selectedComment.conv_list = new ArrayList<>();
                }
                selectedComment.conv_list.add(bean);
                adapter.notifyDataSetChanged();
            } else {

                ArrayList<CommentBean> beans = new ArrayList<CommentBean>();
                beans.add(bean);

                // No list section exists yet. A trailing TopicFloor row is removed, then a header
                // and the comment are built together and appended, and listOffset becomes the
                // number of rows added.
                if (listOffset == 0) {
                    int lastPosition = adapter.mContentList.size();

                    // 移除frame条目
                    LayoutInfo lastLayout = adapter.mContentList.get(lastPosition - 1);
                    if (lastLayout.bean instanceof TopicFloor) {
                        adapter.mContentList.remove(lastLayout);
                    }

                    // 创建最新条目
                    CommentsEntity entity = new CommentsEntity();
                    entity.list = beans;
                    ArrayList<LayoutInfo> newLayoutFloors = FloorConstructorUtils.buildTopicComments(entity, topic, 1);
                    listOffset = newLayoutFloors.size();
                    adapter.appendListDataToContentList(newLayoutFloors);

                } else {
                    // The new comment goes just past the hot section; for example, with hotCount 4
                    // it is inserted at position 5.
                    int startPosition = hotCount + 1;
                    ArrayList<LayoutInfo> newLayoutFloors = FloorConstructorUtils.buildComments(beans);
                    listOffset += 1;
                    adapter.appendListDataToContentListLocation(newLayoutFloors, startPosition);

                }

            }
        }
    }

    @Override
    public void onCommentsLoadFailed() {
        // The refresh spinner stops and the footer offers a retry. page keeps its value, so
        // onRetry asks for the page that failed.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (adapter != null && adapter.getLoadMoreView() != null) {
            adapter.getLoadMoreView().showRetryView();
            adapter.getLoadMoreView().setRetryListener(this);
        }
    }

    @Override
    public void onSend(View v, String img, String text) {
        // Stored because the image path finishes later, in showUploadToken or onImageUploaded.
        pendingImage = img;
        pendingText = text;

        // With an image the chain is token, then upload, then createComment. Text alone goes to
        // createComment directly with an empty image.
        if (!TextUtils.isEmpty(img)) {
            if (qiniuToken == null) {
                if (presenter != null) {
                    presenter.loadUploadToken(true);
                }
            } else {
                if (presenter != null) {
                    presenter.uploadImage(img);
                }
            }
        } else {

            String replyToUid = "";
            String replyToConv = "";

            // The reply target is chosen the same way as in onImageUploaded.
            if (inputWidget.isCommentMode()) {
                replyToUid = selectedReply == null ? selectedComment.uid : selectedReply.uid;
                replyToConv = selectedComment.tocid;
            }

            if (presenter != null) {
                presenter.createComment("", text, replyToUid, replyToConv);
            }
        }
    }

    @Override
    public void onPictureClick(ImageView view) {
        Intent intent = new Intent(getContext(), AlbumActivity.class);
        intent.putExtra("count", 1);
        // Asks for one picture with request code 1, which onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPictureDelete() {

    }

    @Override
    public void onShareClick(View v) {

    }

    @Override
    public void onCommentClick(View v) {

    }

    @Override
    public void onRetry(View v) {
        if (presenter != null) {
            presenter.loadComments(true, page);
        }
    }

    @Override
    public void onCommentReply(View view, CommentBean bean, CommentBean subBean) {
        // A reply is refused when the tapped comment is the user's own and has no replies, or when
        // the tapped reply is the user's own. For example, an own comment with 2 replies, tapped
        // on another user's reply, is allowed.
        if ((!bean.uid.equals(LandaRioApplication.uid) || !Tools.isListEmpty(bean.conv_list)) && (subBean == null || !LandaRioApplication.uid.equals(subBean.uid))) {
            selectedComment = bean;
            selectedReply = subBean;

            // Comment mode makes both send paths address the selected comment or reply.
            inputWidget.setCommentMode(true);
            inputWidget.setReplyTo(selectedReply == null ? selectedComment.username : selectedReply.username);
            inputWidget.expandInput();

        }
    }

    @Override
    public void onCommentDelete(View view, CommentBean bean, CommentBean subBean) {
        if (topic != null) {

            // Delete is offered for the user's own comment or reply, or when the topic's auth
            // allows deleting; otherwise the popup offers report.
            boolean ifDelete = bean.uid.equals(LandaRioApplication.uid) || (topic.auth != null && topic.auth.del) || (subBean != null && subBean.uid.equals(LandaRioApplication.uid));

            // Stored so onCommentDeleted can also remove a deleted reply from its parent.
            selectedComment = bean;
            selectedReply = subBean;

            CopyReportPopupWindow window = new CopyReportPopupWindow(getContext(), ifDelete, bean, subBean);
            window.setCopyReportDelClickListener(this);

            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);

            // The popup is centred for a 150dp width and placed 20dp above the tapped view. For
            // example, a 1080px screen at density 3 gives x = (1080 - 450) / 2 = 315, and a view
            // top of 900 gives y = 840.
            window.showAtLocation(((BaseImpActivity) getActivity()).parentLayout, Gravity.NO_GRAVITY, (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 150)) / 2, location[1] - Math.round(LandaRioApplication.density * 20));
        }
    }

    @Override
    public void onPraiseClick(View v, CommentsFloor bean) {
        // The row holder is read from the view's tag; clicks without a CommentHolder tag are
        // ignored.
        if (v.getTag() instanceof CommentHolder) {
            CommentHolder holder = (CommentHolder) v.getTag();
            if (presenter != null) {
                presenter.praiseComment(holder, bean);
            }
        }
    }

    /**
     * 复制comment
     */
    public void copyComment(View view, CommentBean bean) {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(bean.content);

        CommonUtility.showToast("复制成功");
    }

    /**
     * 删除或举报comment
     */
    public void reportOrDeleteComment(View view, boolean isOwner, CommentBean bean) {
        // isOwner comes from the popup. The owner, or anyone whose topic auth allows deleting,
        // deletes; everyone else reports.
        if (isOwner || (topic.auth != null && topic.auth.del)) {
            //删除
            if (presenter != null) {
                presenter.deleteComment(true, bean.cid);
            }
        } else {
            //举报
            if (presenter != null) {
                presenter.reportComment(true, bean.cid);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 添加图片
        if (requestCode == 1 && data != null) {
            TagPictures helper = TagPictures.getInstance();

            if (!Tools.isListEmpty(helper.pictures)) {
                String path = helper.pictures.get(0).path;
                helper.clear();
                inputWidget.showPicture(path);
                // The input is expanded 100 ms after the picture is shown instead of immediately.
                inputWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputWidget.expandInput();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Pending requests are cancelled before the views are unbound, since the unbind sets
            // the view fields to null.
            presenter.cancelRequests();
        }
        ButterKnife.unbind(this);
    }
}
