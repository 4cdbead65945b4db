/*
 * Shows one article with its recommendations and paged comments in a pull-to-refresh list, and
 * handles commenting, liking and following from that list. The article id comes from the
 * arguments, the presenter and adapter are built in onCreate, and onCreateView binds the views and
 * wires refresh, scrolling and the host activity's input widget before the presenter starts. The
 * presenter answers through the show and failure callbacks: showArticle rebuilds the article
 * floors and requests comment page 1, showComments appends hot and regular comments, and reaching
 * the list end asks for the next page. commentPosition tracks the adapter index where a newly
 * posted top-level comment is inserted.
 */
package com.landario.app.toutiao.ui.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.ArticleShareAndPraise;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.ShareBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.toutiao.adapter.ToutiaoArticleAdapter;
import com.landario.app.toutiao.contract.ToutiaoArticleContract;
import com.landario.app.toutiao.modle.AuthorEntity;
import com.landario.app.toutiao.modle.RecommendArticleEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.app.toutiao.presenter.ToutiaoArticlePresenter;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.NewInputWidget;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

public class ToutiaoArticleFragment extends BaseFragment implements CommentOnClickListener,
        PraiseCommentShareClickListener, ToutiaoArticleAdapter.FollowClickListener, ToutiaoArticleAdapter.OnShopFollowClickListener,
        ToutiaoArticleAdapter.PraiseCommentClickListener, ToutiaoArticleContract.View, CopyReportPopupWindow.OnCopyReportDelClickListener,
        NewInputWidget.OnInputWidgetClickListener {
    /**
     * Filled by the generated ViewBinder inside ButterKnife.bind in onCreateView, so both views
     * are usable only from that point on.
     */
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.wenwan_recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from the "id" argument in onAttach. onCreate runs after it and passes the id into the
     * presenter.
     */
    String articleId;
    private View shopFollowView;
    ToutiaoArticleContract.Presenter presenter;
    ToutiaoArticleAdapter adapter;
    LinearLayoutManager layoutManager;
    NewInputWidget inputWidget;
    ArticleShareAndPraise shareAndPraise;
    /**
     * The last article whose response code was "200". It stays null until the first one, which is
     * why showRecommendations and onShareClick check it.
     */
    private ToutiaoArticleBean article;
    /**
     * Set when a comment page holds more than five items. It is cleared before each next-page
     * request and on refresh, so one arrival at the list end triggers at most one request.
     */
    private boolean hasMore;
    /**
     * The top-level comment being replied to, or the one long-pressed. showCommentAdded appends
     * replies to its conv_list.
     */
    private CommentBean targetComment;
    /**
     * The nested comment being answered, or null when the reply addresses targetComment itself.
     */
    private CommentBean replyComment;
    /**
     * The comment whose like was toggled last. onCommentLikeFailed reverts exactly this object and
     * praiseCommentView.
     */
    private CommentBean praiseComment;
    /**
     * Adapter index for a newly posted top-level comment. It is 5, or 6 with a shop, then grows by
     * the recommendation count and may jump to the list size when comment page 1 arrives.
     */
    int commentPosition = 5;
    /**
     * One-based comment page. Refresh and showArticle reset it to 1, and the scroll listener
     * increments it.
     */
    int page = 1;
    private TextView praiseCommentView;
    private boolean inputInProgress;
    private String pendingImagePath;
    /**
     * Kept across an image upload so that onImageUploaded can submit the text together with the
     * uploaded picture.
     */
    private String pendingContent;
    private View shareAndPraiseView;
    private TextView praiseCountText;
    private View followAuthorView;
    /**
     * Reset on every send and filled only in comment mode. onImageUploaded reuses them with
     * pendingContent, so they must survive until that callback.
     */
    String replyUid = "";
    String parentCid = "";
    String replyCid = "";

    @Override
    public void onCopyClick(View textView, Object tag) {
        copyComment(textView, (CommentBean) tag);
    }

    @Override
    public void onReportOrDelClick(View view, boolean deleteMode, Object tag) {
        reportOrDeleteComment(view, deleteMode, (CommentBean) tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            articleId = bundle.getString("id");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ToutiaoArticlePresenter((BaseActivity) getActivity(), this, articleId);
        adapter = new ToutiaoArticleAdapter(getActivity());
        adapter.setPraiseCommentShareClickListener(this);
        adapter.setPraiseCommentClickListener(this);
        adapter.setFollowClickListener(this);
        adapter.setCommentOnClickListener(this);
        adapter.setOnFollowClickListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_toutiao_article_layout, null);
        // Binding must come before the init calls, since initPtr and initRecycler use ptrFrame and
        // recyclerView directly.
        ButterKnife.bind(this, view);
        initPtr();
        initRecycler();
        initInputWidget();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the presenter only after the views are set up means its first callbacks find
        // ptrFrame, recyclerView and the adapter ready.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loading an empty URL into the adapter's web view clears its page when the view is torn
        // down. The presenter is then stopped.
        if (adapter != null && adapter.getX5WebView() != null) {
            adapter.getX5WebView().loadUrl("");
        }
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * Stores the id under "id", the same key onAttach reads back.
     */
    public static ToutiaoArticleFragment newInstance(String id) {
        ToutiaoArticleFragment fragment = new ToutiaoArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initPtr() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hasMore = false;
                page = 1;
                if (presenter != null) {
                    presenter.loadArticle(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean scrolledUp;
            private boolean scrolledDown;
            private int scrollOffset;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next comment page once the last item is fully visible
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                // Fires when the last adapter item is fully visible. Example: 20 items with
                // position 19 fully visible gives 19 + 1 == 20, so page 1 becomes 2 and is
                // requested. Clearing hasMore first blocks duplicate requests until showComments
                // sees another full page.
                if (hasMore && position + 1 == adapter.getItemCount()) {
                    hasMore = false;
                    page += 1;
                    if (presenter != null) {
                        presenter.loadComments(false, page, "");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Direction is only checked while the first visible item is position 1. The two
                // flags make hideTitleName and showTitleName run once per change of direction, not
                // on every scroll event. The cast requires the host to be ToutiaoArticleActivity.
                if (layoutManager.findFirstVisibleItemPosition() == 1) {
                    // This comparison is effectively dy < 0. A negative dy hides the title, a
                    // positive dy shows it, and zero does neither.
                    if (scrollOffset + dy < scrollOffset) {
                        if (!scrolledDown) {
                            scrolledDown = true;
                            scrolledUp = false;
                            ((ToutiaoArticleActivity)getActivity()).hideTitleName();
                            Logger.log("向下滚动");
                        }
                    } else if (scrollOffset + dy > scrollOffset) {
                        if (!scrolledUp) {
                            scrolledUp = true;
                            scrolledDown = false;
                            ((ToutiaoArticleActivity)getActivity()).showTitleName();
                            Logger.log("向上滚动");
                        }
                    }
                }
                // Accumulated for every scroll event, including those outside position 1.
                scrollOffset += dy;
            }
        });
    }

    private void initInputWidget() {
        // The input widget belongs to the host activity. With any other host it stays null, which
        // the null checks in showArticle, showCommentAdded and hideInput allow for.
        if (getActivity() instanceof BaseImpActivity) {
            inputWidget = ((BaseImpActivity) getActivity()).mInputWidget;
            inputWidget.setOnInputWidgetClickListener(this);
        }
    }

    @Override
    public void scrollToTop(){
        if (null != recyclerView && null != layoutManager){
            // Deep in the list it first jumps to item 6, so the smooth scroll only animates a
            // short distance. Example: first visible item 40 jumps to 6, then glides to 0.
            if (layoutManager.findFirstVisibleItemPosition() > 6) {
                recyclerView.scrollToPosition(6);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showArticle(ToutiaoArticleBean result) {
        // Completing the refresh before the code check stops the pull indicator on error responses
        // too.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if ("200".equals(result.code)) {
            this.article = result;
            if (this.article.author != null) {
                adapter.setAutherId(this.article.author.uid);
            }
            if (inputWidget != null) {
                inputWidget.setCommentCount(this.article.comments);
            }
            // Rebuilds the whole content list from the article, so a refresh replaces earlier
            // floors and comments rather than adding to them.
            ArrayList<LayoutInfo> contentList = FloorConstructorUtils.buildToutiaoArticleLayout(result);
            adapter.refreshContentList(contentList);
            if (this.article.shop != null) {
                // A shop adds one floor ahead of the comment area, so new comments go one index
                // further down.
                commentPosition = 6;

            } else {
                commentPosition = 5;
            }

            if (getActivity() instanceof ToutiaoArticleActivity) {
                // Share and author are pushed to the activity only when present. Other hosts skip
                // this block.
                if (result.share != null) {
                    ((ToutiaoArticleActivity) getActivity()).setupShareButton(result.share);
                }
                if (result.author != null) {
                    ((ToutiaoArticleActivity) getActivity()).bindAuthor(result.author);
                }
            }

            // Every successful article load restarts the comments from page 1.
            page = 1;
            if (presenter != null) {
                presenter.loadComments(false, page, "");
            }
        }
    }

    @Override
    public void showRecommendations(RecommendArticleEntity result) {
        if ("200".equals(result.code)) {
            ArrayList<LayoutInfo> contentList = FloorConstructorUtils.buildRecommendArticleLayout(result);
            if (null != article && null != article.shop) {
                // Moves the insert point past the recommendation floors. Example: three
                // recommendations and no shop gives 3 + 5 = 8.
                commentPosition = contentList.size() + 6;
            } else {
                commentPosition = contentList.size() + 5;
            }
            if (adapter != null) {
                if (article != null && article.shop != null) {
                    // Recommendations go right after the article floors: index 5 with a shop, 4
                    // without, one below the matching base commentPosition.
                    adapter.appendListDataToContentListLocation(contentList, 5);
                } else {
                    adapter.appendListDataToContentListLocation(contentList, 4);
                }
            }
        }
    }

    @Override
    public void showComments(CommentsEntity result) {
        if ("200".equals(result.code)) {
            // Page 1 first appends the header part. That is an optional hot section (a type 8 head
            // carrying the hot count, then hot comments as type 7 floors), followed by the
            // article's comment head.
            if (page == 1) {
                ArrayList<LayoutInfo> data = new ArrayList<LayoutInfo>();
                if (!Tools.isListEmpty(result.hot_list)) {
                    FloorConstructorUtils.addCommentsHeadWithType(data, 8, result.hot_list.size());
                    data.addAll(FloorConstructorUtils.buildCommentsOfType(result.hot_list, 7));
                }
                FloorConstructorUtils.addArticleCommentHead(data, article);
                adapter.appendListDataToContentList(data);
            }

            if (!Tools.isListEmpty(result.list)) {
                // Only a page with more than five comments allows paging. A page of exactly five
                // ends it.
                if (result.list.size() > 5){
                    hasMore = true;
                }
                ArrayList<LayoutInfo> data = FloorConstructorUtils.buildCommentsOfType(result.list, 7);
                // The size is taken before the regular comments are added. Example:
                // commentPosition 5 and nine items after the headers gives 9, so a new comment
                // lands below the hot section and head and above the regular list.
                int count = adapter.mContentList.size();
                if (page == 1 && count > commentPosition) {
                    commentPosition = count;
                }
                adapter.appendListDataToContentList(data);
            }
        }
    }

    public boolean isInputShowing() {
        // True only while a widget exists and reports its second layout visible.
        return null != inputWidget && inputWidget.isSecondLayoutVisible();
    }

    public void hideInput() {
        if (null != inputWidget) {
            inputWidget.hideInputDelayed();
        }
    }

    @Override
    public void showCommentAdded(CommentBean result, String parentId) {
        // Clears the input and raises the shown comment count by one for either kind of comment.
        if (inputWidget != null) {
            inputWidget.reset("");
        }
        if(article != null) {
            article.comments++;
        }
        if (inputWidget != null && article != null) {
            inputWidget.setCommentCount(article.comments);
        }

        // A non-empty parentId marks a reply. It is added to targetComment's conversation list,
        // which is created when empty, and the whole adapter redraws. A top-level comment gets its
        // own floor at commentPosition and is scrolled into view.
        if (!TextUtils.isEmpty(parentId)){
            if (Tools.isListEmpty(targetComment.conv_list)){
                targetComment.conv_list = new ArrayList<CommentBean>();
            }
            targetComment.conv_list.add(result);
            adapter.notifyDataSetChanged();
        } else {
            LayoutInfo layoutInfo = FloorConstructorUtils.buildCommentFloor(result, 7);
            adapter.appendItemDataToContentList(layoutInfo, commentPosition);
            recyclerView.scrollToPosition(commentPosition);
        }
    }

    @Override
    public void onImageUploaded(String result) {
         // result is passed as the picture argument. The ids are the ones onSend set before
         // starting the upload.
         if (presenter != null) {
             presenter.submitComment(pendingContent, parentCid, replyUid, result, replyCid);
         }
    }

    @Override
    public void onImageUploadFailed() {
        ToastUtil.showToast("评论图片发送失败，请重试！");
    }

    @Override
    public void onCommentsLoadFailed() {

    }

    @Override
    public void onCommentLikeFailed() {
        // Undoes the toggle that onPraiseClick applied before the request, and keeps ups at 0 or
        // above. Example: 3 unliked went to 4 liked, and failure restores 3 unliked.
        if (praiseComment != null) {
            if (!praiseComment.ifup) {
                praiseComment.ifup = true;
                praiseComment.ups += 1;
            } else {
                praiseComment.ifup = false;
                if (praiseComment.ups > 0) {
                    praiseComment.ups -= 1;
                }
            }
            if (praiseCommentView != null) {
                praiseCommentView.setSelected(praiseComment.ifup);
                praiseCommentView.setText(""+ praiseComment.ups);
            }
        }
    }

    @Override
    public void onArticleLikeFailed() {
        // Same reversal for the article like, using the model and views captured in
        // onPraiseClick2.
        if (shareAndPraise != null) {
            if (!shareAndPraise.ifup) {
                shareAndPraise.ifup = true;
                shareAndPraise.ups += 1;
            } else {
                shareAndPraise.ifup = false;
                if (shareAndPraise.ups > 0) {
                    shareAndPraise.ups -= 1;
                }
            }

            if (praiseCountText != null) {
                praiseCountText.setText("" + shareAndPraise.ups);
            }
            if (shareAndPraiseView != null) {
                shareAndPraiseView.setSelected(shareAndPraise.ifup);
            }
        }
    }

    @Override
    public void showFollowStatus(ToutiaoFollowEntity result) {
        if ("200".equals(result.code)) {
            // The tag is the AuthorEntity checked in onFollowClick. ifFollow becomes true only
            // when the result is "1", and the button is hidden for any "200" response.
            if (followAuthorView != null) {
                ((AuthorEntity)followAuthorView.getTag()).ifFollow = "1".equals(result.result);
                followAuthorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFocusResult(FocusEntity result) {
        // Only statuses 1 and 2 are stored on the shop. The button is disabled and relabelled
        // whatever the status.
        if (result.status == 1 || result.status == 2) {
            article.shop.isfollow = result.status;
        }
        if (shopFollowView instanceof TextView) {
            shopFollowView.setEnabled(false);
            ((TextView)shopFollowView).setText("已关注");
        }
    }

    @Override
    public void onArticleLoadFailed() {
        if (null != ptrFrame) {
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void onSend(View v, String imagePath, String content) {
        // When the user is logged out the call redirects to registration, and nothing is stored or
        // sent.
        if(Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) return;
        inputInProgress = true;
        pendingImagePath = imagePath;
        pendingContent = content;
        // Cleared on each send so that a plain comment goes out without ids left over from an
        // earlier reply.
        replyUid = "";
        parentCid = "";
        replyCid = "";
        // when replying, address the reply (or the top-level comment if there is none)
        if (inputWidget.isCommentMode()) {
            replyUid = replyComment == null ? targetComment.uid : replyComment.uid;
            replyCid = replyComment == null ? targetComment.cid : replyComment.cid;
            parentCid = targetComment.cid;
        }
        // A picture goes through uploadImage, and onImageUploaded completes the submit. Without one
        // the text submits at once with "" as its picture.
        if (!TextUtils.isEmpty(imagePath)){
            if (presenter != null) {
                presenter.uploadImage(imagePath);
            }
        } else {
            if (presenter != null) {
                presenter.submitComment(content, parentCid, replyUid, "", replyCid);
            }
        }
    }

    @Override
    public void onPictureClick(ImageView pictureImage) {
        // Request code 1 is the one onActivityResult checks. AlbumActivity receives a count extra
        // of 1.
        inputInProgress = true;
        Intent intent = new Intent(getContext(), AlbumActivity.class);
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPictureDelete() {

    }

    @Override
    public void onShareClick(View v) {
        if (getActivity() instanceof ToutiaoArticleActivity && article != null && article.share != null) {
            ((ToutiaoArticleActivity)getActivity()).showShareWindow(article.share);
        }
    }

    @Override
    public void onCommentClick(View v) {
        if(null != recyclerView){
            // Jumps to the fixed index 5, not to commentPosition.
            recyclerView.scrollToPosition(5);
        }
    }

    @Override
    public void onPraiseClick2(View v) {
        if(Tools.redirectToRegisterIfLoggedOut(getContext(), v)) return;
        // The tag must be the article's ArticleShareAndPraise. The model, the view and its
        // praise_text label are kept so that onArticleLikeFailed can revert them.
        if (v != null && v.getTag() instanceof ArticleShareAndPraise) {
            shareAndPraise = (ArticleShareAndPraise) v.getTag();
            shareAndPraiseView = v;
            praiseCountText = (TextView) v.findViewById(R.id.praise_text);
            if (presenter != null) {
                presenter.likeArticle();
            }
        }
    }

    @Override
    public void onCommentClick2(View v) {

    }

    @Override
    public void onShareClick2(View v) {
        if (getActivity() instanceof ToutiaoArticleActivity && v.getTag() instanceof ShareBean) {
            ((ToutiaoArticleActivity) getActivity()).showShareWindow((ShareBean) v.getTag());
        }
    }

    @Override
    public void onCommentReply(View v, CommentBean target, CommentBean comment) {
        // Taps on the user's own nested comment do nothing. Otherwise the reply addresses the
        // nested comment if given, else the top-level one, and comment mode makes onSend fill the
        // reply ids.
        if (comment != null && LandaRioApplication.uid.equals(comment.uid)) return;
        targetComment = target;
        replyComment = comment;
        inputWidget.setCommentMode(true);
        inputWidget.setReplyTo(replyComment == null ? targetComment.username : replyComment.username);
        inputWidget.expandInput();
    }

    @Override
    public void onCommentDelete(View v, CommentBean target, CommentBean comment) {
        // isCopy is true when either comment belongs to the current user, and the popup is built
        // with that flag.
        boolean isCopy = target.uid.equals(LandaRioApplication.uid) || (comment != null && comment.uid.equals(LandaRioApplication.uid));
        targetComment = target;
        replyComment = comment;
        CopyReportPopupWindow<CommentBean> window = new CopyReportPopupWindow<CommentBean>(getContext(), isCopy, target, comment);
        window.setCopyReportDelClickListener(this);
        int[] loc = new int[]{0, 0};
        v.getLocationInWindow(loc);
        // x centres a 150dp-wide popup. Example: width 1080 and density 3 give (1080 - 450) / 2 =
        // 315. y sits 20dp (60px there) above the touched view's top.
        window.showAtLocation(getActivity() instanceof BaseImpActivity ? ((BaseImpActivity) getActivity()).parentLayout : getView(), Gravity.NO_GRAVITY, (LandaRioApplication.screenWidth - Math.round(150 * LandaRioApplication.density)) / 2, loc[1] - Math.round(20 * LandaRioApplication.density));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album request with data counts. The first picked path is shown in the input,
        // and the shared TagPictures list is cleared so it is not picked up again.
        if (requestCode == 1 && data != null) {
            TagPictures tagPictures = TagPictures.getInstance();
            if (!Tools.isListEmpty(tagPictures.pictures)) {
                String path = tagPictures.pictures.get(0).path;
                tagPictures.clear();
                inputWidget.showPicture(path);
            }
        }
    }


    public void copyComment(View view, CommentBean comment) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the comment's plain text to the system clipboard, then confirms with a toast.
        clipboard.setText(comment.content);
        ToastUtil.showToast("复制成功");
    }

    public void reportOrDeleteComment(View view, boolean deleteMode, CommentBean comment) {
    }

    @Override
    public void onPraiseClick(View v) {
        if(Tools.redirectToRegisterIfLoggedOut(getContext(), v)) return;
        // Taps whose tag is not a CommentBean are ignored. A non-TextView source keeps the
        // previously stored praiseCommentView.
        if (v.getTag() instanceof CommentBean) {
            praiseComment = (CommentBean) v.getTag();
            if (v instanceof TextView) {
                praiseCommentView = (TextView) v;
            }
        } else {
            return;
        }
        // The toggle is shown before the request, and the animation plays only when liking. If the
        // request fails, onCommentLikeFailed flips both the model and the view back.
        if (praiseComment.ifup) {
            praiseComment.ifup = false;
            if (praiseComment.ups > 0) {
                praiseComment.ups -= 1;
            }
        } else {
            AnimationUtil.playPraiseAnimation(praiseCommentView);
            praiseComment.ifup = true;
            praiseComment.ups += 1;
        }
        praiseCommentView.setSelected(praiseComment.ifup);
        praiseCommentView.setText("" + praiseComment.ups);

        if (presenter != null) {
            presenter.likeComment(praiseComment.cid);
        }
    }

    @Override
    public void onFollowClick(View v) {
        if(Tools.redirectToRegisterIfLoggedOut(getContext(), v)) return;
        // The view is kept so that showFollowStatus can update its AuthorEntity tag and hide it.
        // The author's mpuid is what gets sent.
        if (v.getTag() instanceof AuthorEntity) {
            followAuthorView = v;
            if (presenter != null) {
                presenter.followAuthor(((AuthorEntity) v.getTag()).mpuid);
            }
        }
    }

    @Override
    public void onShopFollowClick(View tv) {
        if(Tools.redirectToRegisterIfLoggedOut(getContext(), tv)) return;
        // The view is stored even when no request goes out. A request is made only once an article
        // with a shop has loaded.
        shopFollowView = tv;
        if (presenter != null && article != null && article.shop != null) {
            presenter.followUser(article.shop.uid);
        }
    }
}
