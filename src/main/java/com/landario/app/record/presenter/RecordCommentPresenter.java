/*
 * Drives a record's comment screen. Each action creates a network task whose group is this class's
 * simple name, so stop() can cancel every outstanding request at once. Success handlers forward
 * non-null results to the view. tid comes from the constructor and goes into every request that
 * uses it. cid is used once, by the first loadComments call, to anchor on a comment; after that,
 * paging follows the nextCid cursor. Image upload needs loadUploadToken to have succeeded first:
 * it compresses the file, uploads it with the Qiniu UploadManager and reports a key that carries
 * the image dimensions.
 */
package com.landario.app.record.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.holder.CommentHolder;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.record.contract.RecordCommentContract;
import com.landario.app.task.CommentCreateImpTask;
import com.landario.app.task.CommentDelImpTask;
import com.landario.app.task.CommentPraiseImpTask;
import com.landario.app.task.CommentsTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.RecordListTask;
import com.landario.app.task.ReportImpTask;
import com.landario.app.task.TopicPraiseImpTask;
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

public class RecordCommentPresenter implements RecordCommentContract.Presenter {

    /**
     * At most one upload is tracked; starting a new one destroys the previous task.
     */
    private WWMAsyncTask<Void> uploadTask;
    private BaseActivity activity;
    private RecordCommentContract.View view;
    /**
     * nextCid is the server's cursor for the next comment page. It is updated only from non-empty
     * responses and cleared on a refresh of page 1.
     */
    private String tid, cid, tocid, nextCid;
    /**
     * Set only by a successful loadUploadToken while a view is attached; uploadImage reads its
     * pre_key and uptoken.
     */
    private QiNiuTokenEntity qiNiuToken;

    public RecordCommentPresenter(BaseActivity activity, RecordCommentContract.View view, String tid, String cid, String tocid) {

        this.activity = activity;
        this.view = view;
        this.tid = tid;
        this.cid = cid;
        this.tocid = tocid;

    }

    @Override
    public String getTag() {
        // The same string is returned by every task's getGroup and passed to cancelRequestsForTag
        // in stop, which is how stop reaches all requests.
        return this.getClass().getSimpleName();
    }

    @Override
    public void start() {

        // Only the record is loaded here; comments are fetched when the view calls loadComments.
        loadRecord(true);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
        if (uploadTask != null) {
            uploadTask.destory();
        }
    }


    @Override
    public void loadRecord(boolean showLoading) {
        // Failures reach the view through onRecordLoadFailed after the base error handling runs. A
        // null success result is dropped without any callback.
        RecordListTask recordListTask = new RecordListTask(activity) {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(RecordEntity entity) {
                handleRecord(entity);
            }

            @Override
            protected void onError(JSONObject result) {
                super.onError(result);

                if (RecordCommentPresenter.this.view != null) {
                    RecordCommentPresenter.this.view.onRecordLoadFailed();
                }
            }

            protected void handleRecord(RecordEntity response) {
                if (response != null) {
                    if (RecordCommentPresenter.this.view != null) {
                        RecordCommentPresenter.this.view.showRecord(response);
                    }
                }
            }
        };
        recordListTask.tid = tid;
        recordListTask.setShowLoading(showLoading);
        recordListTask.excuteGetRequest(RecordEntity.class);
    }

    @Override
    public void loadComments(boolean showLoading, int pageIndex) {
        CommentsTask commentsTask = new CommentsTask(activity) {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }

            @Override
            protected void onError(JSONObject result) {
                super.onError(result);

                if (RecordCommentPresenter.this.view != null) {
                    RecordCommentPresenter.this.view.onCommentsLoadFailed();
                }
            }

            @Override
            protected void onSuccess(CommentsEntity entity) {
                handleComments(entity);
            }

            protected void handleComments(CommentsEntity response) {
                if (response != null) {
                    if (RecordCommentPresenter.this.view != null) {
                        // A response with an empty nextcid leaves the previous cursor in place.
                        if (!TextUtils.isEmpty(response.nextcid)) {
                            RecordCommentPresenter.this.nextCid = response.nextcid;
                        }
                        RecordCommentPresenter.this.view.showComments(response);
                    }
                }
            }
        };
        commentsTask.setShowLoading(showLoading);
        if (!TextUtils.isEmpty(tid)) {
            commentsTask.tid = tid;
        }
        // The constructor's cid is sent once and then cleared, so only the first request anchors
        // on that comment and later calls page normally.
        if (!TextUtils.isEmpty(cid)) {
            commentsTask.cid = cid;
            cid = "";
        } else {
            // Example: loadComments(false, 1) clears nextCid and sends page=1; loadComments(true,
            // 1) with a stored cursor sends that cursor instead.
            if (pageIndex == 1 && !showLoading) {
                nextCid = "";
            }
            if (!TextUtils.isEmpty(nextCid)) {
                commentsTask.nextcid = nextCid;
            } else {
                commentsTask.page = pageIndex;
            }
        }
        commentsTask.excuteGetRequest(CommentsEntity.class);
    }


    @Override
    public void praiseTopic(boolean showLoading) {
        // tid identifies the topic being praised. Any error, whatever its content, ends in
        // onPraiseFailed.
        TopicPraiseImpTask topicPraiseImpTask = new TopicPraiseImpTask(activity, tid, "") {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(TopicPraiseEntity entity) {
                handleTopicPraise(entity);
            }

            @Override
            protected void onError(JSONObject result) {

                if (RecordCommentPresenter.this.view != null) {
                    RecordCommentPresenter.this.view.onPraiseFailed();
                }
            }


            protected void handleTopicPraise(TopicPraiseEntity response) {
                if (response != null) {
                    if (RecordCommentPresenter.this.view != null) {
                        RecordCommentPresenter.this.view.onTopicPraised(response);
                    }
                }
            }
        };
        topicPraiseImpTask.setShowLoading(showLoading);
        topicPraiseImpTask.excutePostRequest(TopicPraiseEntity.class);
    }


    @Override
    public void deleteComment(boolean showLoading, String cid) {
        // Only success is reported to the view; this task declares no error callback.
        CommentDelImpTask commentDelImpTask = new CommentDelImpTask(activity) {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }


            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null) {
                    if (RecordCommentPresenter.this.view != null) {
                        // cid here is the task's own field, set before the request runs
                        RecordCommentPresenter.this.view.onCommentDeleted(entity, cid);
                    }
                }
            }
        };
        commentDelImpTask.cid = cid;
        commentDelImpTask.setShowLoading(showLoading);
        commentDelImpTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void reportComment(boolean showLoading, final String cid) {
        // cid is the captured parameter and is set on the task before the request is sent. Only a
        // non-null success is forwarded.
        ReportImpTask task = new ReportImpTask(activity) {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null) {
                   if (RecordCommentPresenter.this.view != null) {
                       RecordCommentPresenter.this.view.onReported(entity);
                   }
                }
            }
        };
        task.setShowLoading(showLoading);
        task.cid = cid;
        task.excutePostRequest(BaseEntity.class);
    }


    @Override
    public void loadUploadToken(boolean showLoading) {
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                handleUploadToken(entity);
            }

            protected void handleUploadToken(QiNiuTokenEntity response) {
                if (response != null) {
                    if (RecordCommentPresenter.this.view != null) {
                        // The token is kept only while a view is attached, so a response arriving
                        // after the view is gone leaves qiNiuToken unchanged.
                        RecordCommentPresenter.this.qiNiuToken = response;
                        RecordCommentPresenter.this.view.onUploadTokenLoaded(response);
                    }
                }
            }
        };
        task.setShowLoading(showLoading);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    @Override
    public void createComment(String pics, String content, String reuid, final String tocid, String recid) {

        // The new comment is tied to tid. tocid is set on the task and also captured, so it can be
        // echoed back to the view with the created comment.
        CommentCreateImpTask commentCreateImpTask = new CommentCreateImpTask(activity, tid, "", pics, content, reuid, recid) {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(CommentBean entity) {
                handleComment(entity);
            }

            protected void handleComment(CommentBean response) {
                if (response != null) {
                    if (RecordCommentPresenter.this.view != null) {
                        RecordCommentPresenter.this.view.onCommentCreated(response, tocid);
                    }
                }
            }
        };
        commentCreateImpTask.tocid = tocid;
        commentCreateImpTask.excutePostRequest(CommentBean.class);
    }


    @Override
    public void uploadImage(final String imgPath) {

        // An empty path does nothing. A new path cancels any running upload before starting its
        // own.
        if (!TextUtils.isEmpty(imgPath)) {
            if (uploadTask != null) {
                uploadTask.destory();
            }
            uploadTask = new WWMAsyncTask<Void>() {
                @Override
                public Void doInBackground() {
                    return doUpload();
                }

                @Override
                public void onPreExecute() {

                    // The loading dialog is shown only while the activity is alive; the completion
                    // handler below dismisses it.
                    if (ContextUtil.isActivityAlive(RecordCommentPresenter.this.activity)) {
                        RecordCommentPresenter.this.activity.showLoadingDialog();
                    }
                }

                public Void doUpload() {
                    final String finalPath;

                    //先压缩图片
                    finalPath = BitmapUtils.saveScaledImage(RecordCommentPresenter.this.activity, imgPath, 1000, 1000);
                    Logger.error("finalPath", finalPath + "");

                    final UploadManager uploadManager = new UploadManager();
                    // Dimensions are read from the compressed copy, so they describe the file that
                    // is actually uploaded.
                    final BitmapFactory.Options op = BitmapUtils.decodeBounds(finalPath);
                    final int width = op.outWidth;
                    final int height = op.outHeight;

                    // Reads qiNiuToken, so calling uploadImage before a successful loadUploadToken
                    // throws inside the background task.
                    String key = Tools.createTimestampName(RecordCommentPresenter.this.qiNiuToken.pre_key);

                    // Example: key "abc" for an 800x600 file gives "abc/w800/h600". Only the plain
                    // key is used for the upload itself.
                    final String fileKey = key + "/w" + width + "/h"
                            + height;


                    // put returns before the upload finishes, so doUpload returns null at once and
                    // the result arrives in complete().
                    uploadManager.put(finalPath, key, RecordCommentPresenter.this.qiNiuToken.uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key,
                                              ResponseInfo info, JSONObject response) {

                                    //上传完后删除压缩过的文件
                                    new File(finalPath).delete();

                                    // The dialog is dismissed only when the activity is alive and
                                    // a view is attached. A failed upload dismisses it without any
                                    // further callback to the view.
                                    if (ContextUtil.isActivityAlive(RecordCommentPresenter.this.activity)) {

                                        if (RecordCommentPresenter.this.view != null) {
                                            //通知图片已上传
                                            RecordCommentPresenter.this.activity.dissmissDialog();
                                            if (info != null && info.isOK()) {
                                                RecordCommentPresenter.this.view.onImageUploaded(fileKey);
                                            }
                                        }
                                    }
                                }
                            }, null);

                    return null;
                }
            };
            uploadTask.execute();
        }
    }

    @Override
    public void praiseComment(final CommentHolder holder, final CommentsFloor floor) {

        // Success and failure both call onCommentPraised; failure passes a null entity so the view
        // can tell the two apart.
        CommentPraiseImpTask task = new CommentPraiseImpTask(activity) {
            @Override
            protected String getGroup() {
                return RecordCommentPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null) {
                   if (RecordCommentPresenter.this.view != null) {
                       RecordCommentPresenter.this.view.onCommentPraised(entity, holder, floor);
                   }
                }
            }

            @Override
            protected void onError(JSONObject result) {
                super.onError(result);
                if (RecordCommentPresenter.this.view != null) {
                    RecordCommentPresenter.this.view.onCommentPraised(null, holder, floor);
                }
            }
        };
        task.setShowLoading(false);
        // floor.comment must be non-null, since its cid is read before the request is sent.
        task.cid = floor.comment.cid;
        task.excutePostRequest(BaseEntity.class);
    }
}
