/*
 * Presenter for one shuoshuo screen: each view request becomes a network task, built as an
 * anonymous subclass whose callbacks send the result back to the view. Every HTTP task returns
 * this presenter's tag from getGroup, so stop() cancels them as one group. State shared between
 * calls: shuoshuoId is fixed at construction and sent with the detail, comment-page,
 * comment-create and claim requests. uploadToken is stored by loadUploadToken and read by
 * uploadImage, so an image upload starts only after a token has loaded. Callbacks that reach the
 * view check that the view is non-null first.
 */
package com.landario.app.topic.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.ReportImpTask;
import com.landario.app.topic.contract.ShuoShuoConstract;
import com.landario.app.topic.modle.ShuoShuoDetailEntity;
import com.landario.app.topic.task.ShuoShuoCommentsTask;
import com.landario.app.topic.task.ShuoShuoTask;
import com.landario.app.topic.task.ShuoshuoClaimTask;
import com.landario.app.topic.task.ShuoshuoCommentCreateTask;
import com.landario.app.topic.task.ShuoshuoComment_delTask;
import com.landario.app.topic.task.ShuoshuoComment_likeTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.WWMAsyncTask;

import java.io.File;

import org.json.JSONObject;

public class ShuoShuoPresenter implements ShuoShuoConstract.Prestener {
    private BaseActivity activity;
    private ShuoShuoConstract.View view;
    /**
     * At most one upload task is referenced. Each new uploadImage call destroys the previous one
     * before replacing it.
     */
    private WWMAsyncTask<Void> uploadTask;
    /**
     * Null until loadUploadToken succeeds while a view is attached. Once set, the same token is
     * reused for every later upload.
     */
    private QiNiuTokenEntity uploadToken;
    /**
     * Set once in the constructor and never changed, so every request here targets the same
     * shuoshuo.
     */
    private String shuoshuoId;
    public ShuoShuoPresenter(BaseActivity activity, ShuoShuoConstract.View view, String shuoshuoId) {
        this.activity = activity;
        this.view = view;
        this.shuoshuoId = shuoshuoId;
    }
    @Override
    public String getTag() {
        // Each instance has its own tag, so cancelling by tag reaches only this presenter's
        // requests.
        return this.getClass().getSimpleName() + "@" + System.identityHashCode(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Cancels the requests grouped under getTag(), which each task below returns from
        // getGroup. uploadTask is not touched here.
        HttpUtils.cancelRequestsForTag(getTag());
    }

    @Override
    public void refreshShuoShuo(boolean isShowLoading) {
        // The anonymous subclass supplies the result hooks. getGroup ties this request to the
        // presenter's tag so stop() can cancel it.
        ShuoShuoTask task = new ShuoShuoTask(activity) {
            @Override
            protected void onSuccess(ShuoShuoDetailEntity json) {
                handleDetail(json);
            }

            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }

            protected void handleDetail(ShuoShuoDetailEntity shuoshuo){
                // A null detail changes nothing on screen. Only onError switches the view to its
                // no-data state.
                if(view != null && shuoshuo != null){
                    view.showShuoShuoDetail(shuoshuo);
                }
            }
            @Override
            protected void onError(JSONObject jsonObject) {
                // The base error handling runs before the view is told.
                super.onError(jsonObject);
                if (view != null){view.showNoData();}
            }
        };
        task.setShowLoading(isShowLoading);
        // The id is copied into the task before the GET request is sent.
        task.shuoshuoId = shuoshuoId;
        task.excuteGetRequest(ShuoShuoDetailEntity.class);
    }

    @Override
    public void loadCommentPage(boolean isShowLoading, int page) {
        // The same callback pattern as the detail request, with failures reported through
        // onCommentsLoadFailed instead of showNoData.
        ShuoShuoCommentsTask task = new ShuoShuoCommentsTask(activity) {
            @Override
            protected void onSuccess(CommentsEntity json) {
                handleComments(json);
            }

            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }

            protected void handleComments(CommentsEntity comments) {
                if(comments != null && view != null){
                    view.showComments(comments);
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                if (view != null){view.onCommentsLoadFailed();}
            }
        };
        task.shuoshuoId = shuoshuoId;
        // The page value is passed through unchanged, with no range check here.
        task.pageNumber = page;
        task.setShowLoading(isShowLoading);
        task.excuteGetRequest(CommentsEntity.class);
    }

    @Override
    public void loadUploadToken(boolean isShowLoading) {
        // There is no onError override, so a failed token request leaves uploadToken as it was and
        // the view is not told here.
        GetTopicUploadTokenImpTask qiniuTask = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected void onSuccess(QiNiuTokenEntity json) {
                handleToken(json);
            }

            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }

            protected void handleToken(QiNiuTokenEntity token){
                if(token != null && view != null){
                    // uploadImage reads uploadToken with no null check, so this must have
                    // stored a token first. Nothing is stored when the view is null.
                    uploadToken = token;
                    view.showUploadToken(token);
                }
            }
        };
        qiniuTask.setShowLoading(isShowLoading);
        qiniuTask.excuteGetRequest(QiNiuTokenEntity.class);

    }

    @Override
    public void createComment(String pics, String content, String replyUid, String toCommentId, String replyId) {
        // There is no onError override here, so only a successful, non-null result reaches the
        // view.
        ShuoshuoCommentCreateTask task = new ShuoshuoCommentCreateTask(activity) {
            @Override
            protected void onSuccess(CommentBean json) {
                handleComment(json);
            }

            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }

            protected void handleComment(CommentBean bean){
                if(bean != null && view != null){
                    // the task's own toCommentId field
                    view.showReplyResult(bean,toCommentId);
                }
            }
        };
        task.pics = pics;
        task.content = content;
        task.replyId = replyId;
        task.toCommentId = toCommentId;
        task.replyUid = replyUid;
        // All reply fields are passed through as given. shuoshuoId comes from the presenter, not
        // from the caller.
        task.shuoshuoId = shuoshuoId;
        task.excutePostRequest(CommentBean.class);
    }
    @Override
    public void uploadImage(final String filePath) {
        // A null or empty path, or no stored upload token, starts nothing.
        if(!TextUtils.isEmpty(filePath) && uploadToken != null){
            // Destroys the previous task before a new one replaces it in the field.
            if(uploadTask != null){uploadTask.destory();}
            uploadTask = new WWMAsyncTask<Void>() {
                @Override
                public Void doInBackground() {
                    return doUpload();
                }

                @Override
                public void onPreExecute() {
                    // The dialog opens only when the activity is still valid. It is closed in the
                    // upload's completion handler.
                    if(ContextUtil.isValidContext(activity)){activity.showLoadingDialog();}
                }

                public Void doUpload() {
                    // Writes a scaled copy bounded by the 1000 and 1000 arguments. path names that
                    // copy, which is deleted once the upload completes.
                    final String path = BitmapUtils.saveScaledImage(activity, filePath, 1000, 1000);
                    Logger.error("finalPath", "" + path);
                    UploadManager uploadManager = new UploadManager();
                    // Dimensions are read from the scaled copy, so the URL carries the size of the
                    // uploaded file, not the original.
                    BitmapFactory.Options options = BitmapUtils.decodeBounds(path);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // left key
                    String leftKey = Tools.createTimestampName(uploadToken.pre_key);
                    // For example, a key "k1" with an 800 by 600 scaled image gives
                    // "k1/w800/h600".
                    final String imageUrl = leftKey+"/w"+imageWidth+"/h"+imageHeight;
                    // The file is uploaded under leftKey with the token's uptoken, and the handler
                    // runs when the upload ends. Returning null therefore does not mean the upload
                    // has finished.
                    uploadManager.put(path, leftKey, uploadToken.uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    File file = new File(path);
                                    // The scaled copy is removed right after the upload.
                                    file.delete();
                                    // Runs on every completion; the URL reaches the view only
                                    // when the upload succeeded. The dialog
                                    // stays open if the activity is no longer valid.
                                    if(ContextUtil.isValidContext(activity) &&view != null){
                                        activity.dissmissDialog();
                                        // A failed upload still closes the dialog but sends no
                                        // URL.
                                        if(info != null && info.isOK()){view.onImageUploaded(imageUrl);}}
                                }
                            }, null);
                    return null;
                }
            };
            uploadTask.execute();
        }
    }
    @Override
    public void claim(final String claim) {
        // There is no onError override, and other success codes are dropped silently.
        ShuoshuoClaimTask task = new ShuoshuoClaimTask(activity) {
            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity json) {
                if(json != null && view != null){
                // Only code "200" reaches the view. claim here is the task's field, set from the
                // argument below.
                if("200".equals(json.code)){
                    view.showClaimResult(claim);
                }}
            }
        };
        // The value sent is the same string that showClaimResult echoes back to the view.
        task.claim = claim;
        task.shuoshuoId = shuoshuoId;
        task.excutePostRequest(BaseEntity.class);
    }
    @Override
    public void likeComment(final CommentBean comment) {
        // comment must be non-null, because its cid is read below before the request is built.
        ShuoshuoComment_likeTask task = new ShuoshuoComment_likeTask(activity) {
            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }
            @Override
            protected void onSuccess(BaseEntity json) {
                if(json != null && view != null){
                    // The response code is written into the caller's own CommentBean, so the
                    // object the view already holds is changed before it is handed back.
                    comment.code = json.code;
                    view.showCommentLikeResult(comment);
                }
            }
        };
        // The like is identified by the comment's cid alone.
        task.commentId = comment.cid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void deleteComment(boolean isShowLoading, final String commentId) {
        ShuoshuoComment_delTask task = new ShuoshuoComment_delTask(activity) {
            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity json) {
                if(json != null && view != null){
                    // commentId is captured from the argument and returned with the result, so the
                    // view can tell which comment the response belongs to.
                    view.showDeleteResult(json,commentId);
                }
            }
        };
        // The same id is sent to the server and echoed back to the view.
        task.commentId = commentId;
        task.setShowLoading(isShowLoading);
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void reportComment(boolean isShowLoading, final String cid) {
        // The report goes through the shared report task, using this presenter's tag.
        ReportImpTask task = new ReportImpTask(activity) {
            @Override
            protected String getGroup() {
                return ShuoShuoPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity json) {
                if(json != null && view != null){
                    // The whole response is passed on, whatever its code. Unlike claim, nothing is
                    // filtered here.
                    view.showReportResult(json);
                }
            }
        };
        task.setShowLoading(isShowLoading);
        // cid is the comment id the report targets.
        task.cid = cid;
        task.excutePostRequest(BaseEntity.class);
    }
}
