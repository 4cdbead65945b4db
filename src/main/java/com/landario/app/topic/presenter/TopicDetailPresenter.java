/*
 * Drives a topic or record detail screen by starting one network task per user action and passing
 * each result to the view. Each request task is an anonymous subclass that overrides onSuccess and
 * sometimes onError, and checks that the result and the view are non-null before calling the view.
 * topicId, recordId, commentId and traceId come from the constructor; the load methods choose
 * between topic and record requests by whether topicId is empty. nextCid carries the comment
 * paging cursor between calls, and uploadToken must be loaded before an image upload. stop()
 * cancels requests grouped under getTag() and destroys any running upload.
 */
package com.landario.app.topic.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.landario.app.bean.CollectEntity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.DelReasonEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.holder.CommentHolder;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.app.task.CollectImpTask;
import com.landario.app.task.CommentCreateImpTask;
import com.landario.app.task.CommentDelImpTask;
import com.landario.app.task.CommentPraiseImpTask;
import com.landario.app.task.CommentTopImpTask;
import com.landario.app.task.CommentsTask;
import com.landario.app.task.DelReasonImpTask;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.RecordDetailTask;
import com.landario.app.task.ReportImpTask;
import com.landario.app.task.TopicDeleteImpTask;
import com.landario.app.task.TopicPraiseImpTask;
import com.landario.app.task.TopicShowTask;
import com.landario.app.task.TopicV2OperateImpTask;
import com.landario.app.task.TopicVoteImpTask;
import com.landario.app.topic.contract.TopicDetailContract;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.WWMAsyncTask;

import java.io.File;

import org.json.JSONObject;

/**
 * Presenter for a topic or record detail screen. Every request it starts reports getTag() as its
 * group, so stop() can cancel them together.
 */
public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    private BaseActivity activity;
    private TopicDetailContract.View view;
    // 话题ID
    private String topicId;
    // record ID
    private String recordId;
    // comment ID
    private String commentId;
    // 轨迹 ID
    private String traceId;
    /**
     * Cursor from the last comment page whose response had a non-empty nextcid. When it is set, it
     * replaces the page number on the next comment request. A refresh of page 1 without the
     * loading indicator clears it.
     */
    private String nextCid;
    /**
     * Set only by loadUploadToken, and only when the response and the view are both non-null.
     * uploadImage reads pre_key and uptoken from it.
     */
    private QiNiuTokenEntity uploadToken;

    /**
     * Any of the ids may be empty. topicId takes precedence over recordId when choosing which
     * detail request and which comment target to use.
     */
    public TopicDetailPresenter(BaseActivity activity,
                                TopicDetailContract.View view,
                                String topicId,
                                String recordId,
                                String commentId,
                                String traceId) {
        this.activity = activity;
        this.view = view;
        this.topicId = topicId;
        this.recordId = recordId;
        this.commentId = commentId;
        this.traceId = traceId;
    }

    @Override
    public String getTag() {
        // Returns the simple class name, so every instance of this presenter shares the tag
        // "TopicDetailPresenter". Calling stop() on one instance therefore cancels requests
        // started by any other instance still running.
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        refreshTopic(true);
    }

    // 加载内容
    @Override
    public void refreshTopic(boolean showLoading) {
        // Falls back to the record request whenever topicId is empty, even if recordId is empty
        // too.
        if (!TextUtils.isEmpty(topicId)) {
            loadTopicDetail(showLoading);
        } else {
            loadRecordDetail(showLoading);
        }
    }

    @Override
    public void loadTopicDetail(boolean showLoading) {
        TopicShowTask task = new TopicShowTask(activity) {
            @Override
            protected void onSuccess(TopicBean result) {
                handleTopic(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleTopic(TopicBean bean) {
                // Cleared after the first successful load, so the trace id is sent only once. A
                // later refreshTopic call leaves trace_id unset, because the check below sees an
                // empty traceId.
                traceId = "";
                if (bean != null && view != null) {
                    view.showTopicDetail(bean);
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                if (view != null) {
                    view.showNoData();
                }
            }

        };
        task.tid = topicId;
        // The task's trace_id field is assigned only for a non-empty traceId; otherwise it keeps
        // whatever value the task itself holds.
        if (!TextUtils.isEmpty(traceId)) {
            task.trace_id = traceId;
        }
        task.setShowLoading(showLoading);
        task.excuteGetRequest(TopicBean.class);
    }

    @Override
    public void loadRecordDetail(boolean showLoading) {
        // Same flow as loadTopicDetail, except that it sends rid and never reads or clears
        // traceId.
        RecordDetailTask task = new RecordDetailTask(activity) {
            @Override
            protected void onSuccess(TopicBean result) {
                handleRecord(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleRecord(TopicBean bean) {
                if (bean != null && view != null) {
                    view.showTopicDetail(bean);
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                if (view != null) {
                    view.showNoData();
                }
            }
        };

        task.rid = recordId;
        task.setShowLoading(showLoading);
        task.excuteGetRequest(TopicBean.class);
    }

    @Override
    public void loadCommentPage(boolean showLoading, final int page) {
        CommentsTask task = new CommentsTask(activity) {
            @Override
            protected void onSuccess(CommentsEntity result) {
                handleComments(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleComments(CommentsEntity entity) {
                if (entity != null && view != null) {
                    // The cursor is updated only when the response carries one, so an empty
                    // nextcid leaves the previous cursor in place. Nothing is updated when the
                    // view is null.
                    if (!TextUtils.isEmpty(entity.nextcid)) {
                        nextCid = entity.nextcid;
                    }
                    view.showComments(entity);
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                if (view != null) {
                    view.onCommentsLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        // Comments target the topic when topicId is set, otherwise the record. If both are empty,
        // neither field is set.
        if (!TextUtils.isEmpty(topicId)) {
            task.tid = topicId;
        } else if (!TextUtils.isEmpty(recordId)) {
            task.rid = recordId;
        }

        // A commentId from the constructor is sent once, on the first comment load, and then
        // cleared. Later loads use the cursor or the page number instead.
        if (!TextUtils.isEmpty(commentId)) {
            task.cid = commentId;
            commentId = "";
        } else {
            // Page 1 without the loading indicator resets the cursor. Example: after page 2 stored
            // nextCid "n5", a call with page 1 and showLoading false clears it and sends page=1.
            // The same call with showLoading true would send nextcid "n5" instead.
            if (page == 1 && !showLoading) {
                nextCid = "";
            }

            if (!TextUtils.isEmpty(nextCid)) {
                task.nextcid = nextCid;
            } else {
                task.page = page;
            }
        }

        task.excuteGetRequest(CommentsEntity.class);

    }

    @Override
    public void praiseTopic(boolean showLoading) {
        // Both ids go to the constructor, so the task itself decides which target the praise
        // applies to.
        TopicPraiseImpTask task = new TopicPraiseImpTask(activity, topicId, recordId) {
            @Override
            protected void onSuccess(TopicPraiseEntity result) {
                handlePraise(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handlePraise(TopicPraiseEntity entity) {
                if (entity != null && view != null) {
                    view.showPraiseResult(entity);
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                if (view != null) {
                    // Gives the view a chance to undo any praise state it showed before the
                    // response.
                    view.onPraiseFailed();
                }
            }
        };

        task.setShowLoading(showLoading);
        task.excutePostRequest(TopicPraiseEntity.class);
    }

    // 删除评论
    @Override
    public void deleteComment(boolean showLoading, final String cid) {
        CommentDelImpTask task = new CommentDelImpTask(activity) {
            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && view != null) {
                    view.showCommentDeleteResult(result, cid);
                }
            }
        };
        // The cid captured here is also passed back to the view on success, so the view can remove
        // that comment.
        task.cid = cid;
        task.setShowLoading(showLoading);
        task.excutePostRequest(BaseEntity.class);
    }

    // 置顶/取消置顶
    @Override
    public void topComment(boolean showLoading, String cid) {
        CommentTopImpTask task = new CommentTopImpTask(activity) {
            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && view != null) {
                    view.onCommentTopped();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.cid = cid;
        task.excutePostRequest(BaseEntity.class);
    }

    // 举报评论
    @Override
    public void reportComment(boolean showLoading, String cid) {
        ReportImpTask task = new ReportImpTask(activity) {
            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && view != null) {
                }
            }
        };

        task.setShowLoading(showLoading);
        task.cid = cid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void collectTopic(boolean showLoading, final MenuBean menu) {
        CollectImpTask task = new CollectImpTask(activity) {
            @Override
            protected void onSuccess(CollectEntity result) {
                handleCollect(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleCollect(CollectEntity entity) {
                if (entity != null && view != null) {
                    // The same MenuBean is handed back on success and on failure, so the view can
                    // rebuild the menu item either way.
                    view.showCollectResult(entity, menu);
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                if (view != null) {
                    // On failure the menu is shown again unchanged.
                    view.showMenu(menu);
                }
            }
        };

        task.tid = topicId;
        task.setShowLoading(showLoading);
        task.excutePostRequest(CollectEntity.class);
    }

    // 删除话题
    @Override
    public void deleteTopic(boolean showLoading, String reason) {
        TopicDeleteImpTask task = new TopicDeleteImpTask(activity) {
            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && view != null) {
                    view.showDeleteResult(result);
                }
            }
        };

        // Either id, or both, is sent when non-empty. The showLoading argument is not passed to
        // this task.
        if (!TextUtils.isEmpty(topicId)) {
            task.tid = topicId;
        }
        if (!TextUtils.isEmpty(recordId)) {
            task.rid = recordId;
        }
        task.reason = reason;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void loadDeleteReasons() {
        // The task is created and executed in one expression, with no reference kept and no
        // onError override.
        new DelReasonImpTask(activity) {
            @Override
            protected void onSuccess(DelReasonEntity result) {
                handleDelReasons(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleDelReasons(DelReasonEntity entity) {
                if (entity != null && view != null) {
                    view.showDeleteReasons(entity);
                }
            }
        }.excuteGetRequest(DelReasonEntity.class);
    }

    // 对话题执行操作
    @Override
    public void operateTopic(final String act, String reason) {
        // The act string is sent to the server and also passed back to the view with the result,
        // so one callback can serve several operations.
        TopicV2OperateImpTask task = new TopicV2OperateImpTask(activity) {
            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && view != null) {
                    view.showOperateResult(result, act);
                }
            }
        };

        // Only topicId is sent here; recordId is never set on this task.
        task.tid = topicId;
        task.act = act;
        task.reason = reason;

        task.excutePostRequest(BaseEntity.class);
    }

    // 举报话题
    @Override
    public void reportTopic(boolean showLoading, String reason, String addinfo) {
        ReportImpTask task = new ReportImpTask(activity) {
            @Override
            protected String getGroup() {
                // The group is the detail activity's simple class name rather than getTag(),
                // unlike the other requests started here.
                return TopicDetailActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && view != null) {
                    view.showReportResult(result);
                }
            }
        };

        // Each optional field is assigned only when non-empty; otherwise the task keeps its own
        // value for it.
        if (!TextUtils.isEmpty(topicId)) {
            task.tid = topicId;
        }
        if (!TextUtils.isEmpty(recordId)) {
            task.rid = recordId;
        }
        if (!TextUtils.isEmpty(reason)) {
            task.reason = reason;
        }
        if (!TextUtils.isEmpty(addinfo)) {
            task.addinfo = addinfo;
        }
        task.excutePostRequest(BaseEntity.class);
    }

    // 获取上传问题、评论图片的tokne
    @Override
    public void loadUploadToken(boolean showLoading) {
        // Fetches an upload token and caches it in uploadToken, where uploadImage reads it.
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected void onSuccess(QiNiuTokenEntity response) {
                handleUploadToken(response);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleUploadToken(QiNiuTokenEntity entity) {
                if (entity != null && view != null) {
                    // The token is cached only while a view exists, so a response that arrives
                    // after the view is gone leaves the previous token in place.
                    uploadToken = entity;
                    view.showUploadToken(entity);
                }
            }
        };
        task.setShowLoading(showLoading);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    // 发表评论或回复
    @Override
    public void createComment(String pics, String content, String reuid, final String toCid, String recid) {
        // topicId and recordId go to the constructor together, so the task receives both
        // regardless of which one is empty.
        CommentCreateImpTask task = new CommentCreateImpTask(activity, topicId, recordId, pics, content, reuid, recid) {
            @Override
            protected void onSuccess(CommentBean result) {
                handleCommentCreate(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleCommentCreate(CommentBean bean) {
                if (bean != null && view != null) {
                    view.showCommentReplyResult(bean, toCid);
                }
            }

        };
        // toCid is set on the task and also handed back to the view, so the reply can be placed
        // under the comment it answers.
        task.tocid = toCid;
        task.excutePostRequest(CommentBean.class);
    }

    /**
     * Holds the latest upload so that a new upload or stop() can destroy it. It is not cleared
     * after completion.
     */
    private WWMAsyncTask<Void> uploadTask;

    @Override
    public void uploadImage(final String path) {
        // An empty or null path returns before any task or dialog is created.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Destroys any earlier upload task before a new one replaces it, so only the latest task
        // is referenced here.
        if (uploadTask != null) {
            uploadTask.destory();
        }
        uploadTask = new WWMAsyncTask<Void>() {
            @Override
            public Void doInBackground() {
                return uploadImage();
            }

            @Override
            public void onPreExecute() {
                // The loading dialog opens only while the activity is alive; the completion
                // handler later dismisses it.
                if (ContextUtil.isAlive(activity)) {
                    activity.showLoadingDialog();
                }
            }

            Void uploadImage() {
                // The file path returned by BitmapUtils.saveScaledImage, not the original path, is
                // the one that is measured, uploaded and deleted afterwards.
                String finalPath = BitmapUtils.saveScaledImage(
                        activity, path, 1000, 1000);
                Logger.debug("finalPath", "" + finalPath);

                UploadManager uploadManager = new UploadManager();
                // Only the image bounds are decoded, to read the width and height used in the key
                // handed to the view.
                BitmapFactory.Options options = BitmapUtils.decodeBounds(finalPath);
                int width = options.outWidth;
                int height = options.outHeight;
                // Requires a cached uploadToken from an earlier successful loadUploadToken call,
                // for pre_key and uptoken.
                String key = Tools.createTimestampName(uploadToken.pre_key);
                // The dimensions go into the key given to the view, not into the stored key.
                // Example: with key "k1", width 800 and height 600, the file is stored as "k1" and
                // the view receives "k1/w800/h600".
                final String sizedKey = key + "/w" + width + "/h" + height;
                // put hands completion to the callback, and doInBackground returns null right
                // after calling it. The null last argument passes no extra upload options.
                uploadManager.put(finalPath, key, uploadToken.uptoken, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        // 上传完后删除临时文件
                        File needDeleteFile = new File(finalPath);
                        // The temporary file is deleted whether the upload succeeded or failed.
                        needDeleteFile.delete();
                        // The dialog is dismissed only when the activity is alive and the view is
                        // non-null, and the key is shown only if the upload succeeded.
                        if (ContextUtil.isAlive(activity)) {
                            if (view != null) {
                                activity.dissmissDialog();
                                if (responseInfo != null && responseInfo.isOK()) {
                                    view.onImageUploaded(sizedKey);
                                }
                            }
                        }
                    }
                }, null);
                // The upload result travels only through the completion handler, never through
                // this return value.
                return null;
            }
        };
        uploadTask.execute();
    }

    @Override
    public void focusUser(String uid, View v) {
        FocusImpTask task = new FocusImpTask(activity) {
            @Override
            protected void onSuccess(FocusEntity result) {
                handleFocus(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleFocus(FocusEntity entity) {
                if (entity != null && view != null) {
                    // The View passed by the caller is handed back with the result, so the view
                    // can update the control that started the request.
                    view.showFocusResult(entity, v);
                }
            }

        };
        task.setShowLoading(false);
        task.touid = uid;
        // Always sends dir "add", with no loading indicator.
        task.dir = "add";
        task.excutePostRequest(FocusEntity.class);
    }

    @Override
    public void voteTopic(final VoteBean bean, final PraiseFloor floor) {
        TopicVoteImpTask task = new TopicVoteImpTask(activity) {
            @Override
            protected void onSuccess(VoteEntity result) {
                handleVote(result);
            }

            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            protected void handleVote(VoteEntity resultEntity) {
                if (resultEntity != null && view != null) {
                    view.showVoteResult(resultEntity, floor);
                }
            }
        };
        // 话题id
        task.tid = bean.tid;
        // 选项id
        task.vid = bean.vid;
        task.excutePostRequest(VoteEntity.class);
    }

    @Override
    public void praiseComment(final CommentHolder holder, final CommentsFloor floor) {
        CommentPraiseImpTask task = new CommentPraiseImpTask(activity) {
            @Override
            protected String getGroup() {
                return TopicDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && view != null) {
                    view.showCommentPraiseResult(result, holder, floor);
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                if (view != null) {
                    // On failure the view receives a null result with the same holder and floor,
                    // so it can restore the praise state of that comment.
                    view.showCommentPraiseResult(null, holder, floor);
                }
            }

        };

        task.setShowLoading(false);
        // The comment id is read from floor.comment, so a floor whose comment is null would fail
        // here before any request starts.
        task.cid = floor.comment.cid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void stop() {
        // Cancels every request grouped under this presenter's tag; the destroyed upload task
        // below stays referenced.
        HttpUtils.cancelRequestsForTag(getTag());

        if (uploadTask != null) {
            uploadTask.destory();
        }
    }
}
