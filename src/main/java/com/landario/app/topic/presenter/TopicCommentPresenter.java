/*
 * Drives the comment screen: most actions build a one-off request task whose success, and for
 * loading and praise also failure, is forwarded to the view if one is attached. Every request task
 * reports the same group name, so cancelRequests drops this instance's pending calls. Loading
 * keeps a paging cursor across calls and consumes the starting comment id once. Uploading needs
 * the token that loadUploadToken stores first, then scales the image off the main thread and sends
 * it to Qiniu storage.
 */
package com.landario.app.topic.presenter;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.holder.CommentHolder;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.task.CommentCreateImpTask;
import com.landario.app.task.CommentDelImpTask;
import com.landario.app.task.CommentPraiseImpTask;
import com.landario.app.task.CommentsTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.ReportImpTask;
import com.landario.app.topic.contract.TopicCommentContract;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;

import java.io.File;

import org.json.JSONObject;

public class TopicCommentPresenter implements TopicCommentContract.Presenter{

    private BaseActivity activity;
    /**
     * tid is preferred over rid when both are set; neither is sent when both are empty.
     */
    private String tid;
    private String rid;
    /**
     * Starting comment id, sent with the first load and then cleared.
     */
    private String cid;

    private TopicCommentContract.View view;
    /**
     * Paging cursor taken from the last response that carried a non-empty nextcid.
     */
    private String nextCursor;

    /**
     * Null until a token load succeeds with a view attached; uploadImage does nothing while it is
     * null.
     */
    private QiNiuTokenEntity uploadToken;

    public TopicCommentPresenter (BaseActivity activity,TopicCommentContract.View view,String tid,String rid,String cid) {
        this.activity = activity;
        this.view = view;
        this.tid = tid;
        this.rid = rid;
        this.cid = cid;
    }

    @Override
    public String getGroupName() {
        // The group is the simple class name plus this instance's identity hash, so
        // cancelRequests cancels only this instance's requests.
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public void start() {
        // The first load shows a loading dialog and asks for page 1.
        loadComments(true,1);
    }

    @Override
    public void loadComments(boolean showdialog,int page) {

        CommentsTask task = new CommentsTask(activity) {
            @Override
            protected void onSuccess(CommentsEntity entity) {
                handleComments(entity);
            }

            @Override
            protected String getGroup() {
                return getGroupName();
            }

            protected void handleComments(CommentsEntity commentsEntity){
                if(commentsEntity != null && view != null){
                    // An empty nextcid keeps the previous cursor rather than clearing it.
                    if(!TextUtils.isEmpty(commentsEntity.nextcid)){
                        nextCursor=commentsEntity.nextcid;
                    }
                    view.showComments(commentsEntity);
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                if(view != null){
                    view.onCommentsLoadFailed();
                }
            }
        };

        task.setShowLoading(showdialog);

        if (!TextUtils.isEmpty(tid)) {
            task.tid = tid;
        }else if (!TextUtils.isEmpty(rid)) {
            task.rid = rid;
        }

        // the given cid is used only for the first request
        if (!TextUtils.isEmpty(cid)) {
            task.cid = cid;
            // Clearing it makes later loads fall back to the cursor or the page.
            cid="";
        }else{
            // A page-1 load without a dialog restarts paging: with page 1, showdialog false and a
            // cursor "c9", the cursor is cleared and page 1 is sent instead of nextcid "c9".
            if(page == 1 && !showdialog){
                nextCursor = "";
            }

            // When a cursor is held it replaces the page, so page 2 with cursor "c9" sends only
            // nextcid.
            if(!TextUtils.isEmpty(nextCursor)){
                task.nextcid = nextCursor;
            }else{
                task.page = page;
            }
        }
        task.excuteGetRequest(CommentsEntity.class);
    }

    @Override
    public void praiseComment(CommentHolder holder, final CommentsFloor floor) {

        CommentPraiseImpTask task = new CommentPraiseImpTask(activity) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                handlePraiseResult(entity);
            }

            @Override
            protected String getGroup() {
                return getGroupName();
            }

            protected void handlePraiseResult(BaseEntity baseEntity){
                if(baseEntity != null && view != null){
                    view.onPraiseResult(baseEntity,holder,floor);
                }
            }

            // Unlike deleting or reporting, a failed praise is also passed to the view.
            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                if(view != null){
                    view.onPraiseResult(null,holder,floor);
                }
            }
        };
        // Praise requests never show a loading dialog.
        task.setShowLoading(false);
        // floor and its comment must be non-null, or this throws before any request is sent.
        task.cid = floor.comment.cid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void deleteComment(boolean showdialog,final String cid) {

        // Only a successful delete reaches the view; errors are left to the base task's handling.
        CommentDelImpTask task = new CommentDelImpTask(activity) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                handleDeleteResult(entity);
            }
            @Override
            protected String getGroup() {
                return getGroupName();
            }
            protected void handleDeleteResult(BaseEntity baseEntity){
                if(baseEntity != null && view != null){
                    // The cid passed back is the one given to deleteComment.
                    view.onCommentDeleted(baseEntity,cid);
                }
            }
        };
        task.cid = cid;
        task.setShowLoading(showdialog);
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void reportComment(boolean showdialog, final String cid) {

        // As with deleting, only success reaches the view.
        ReportImpTask reportTask = new ReportImpTask(activity) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                handleReportResult(entity);
            }
            protected void handleReportResult(BaseEntity baseEntity) {
                if (baseEntity != null && view != null) {
                    view.showReportResult(baseEntity);
                }
            }

            @Override
            protected String getGroup() {
                return getGroupName();
            }


        };

        reportTask.setShowLoading(showdialog);
        reportTask.cid = cid;
        reportTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void loadUploadToken(boolean showdialog) {
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                handleUploadToken(entity);
            }

            @Override
            protected String getGroup() {
                return getGroupName();
            }

            protected void handleUploadToken(QiNiuTokenEntity qiNiuTokenEntity){
                if(qiNiuTokenEntity != null && view != null){
                    // The token is kept only when a view is attached, so uploads need a token
                    // loaded while the view is present.
                    uploadToken=qiNiuTokenEntity;
                    view.showUploadToken(qiNiuTokenEntity);
                }
            }
        };

        task.setShowLoading(showdialog);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    @Override
    public void uploadImage(final String path) {
        // A null or empty path, or a missing upload token, does nothing, and no dialog is shown.
        if(!TextUtils.isEmpty(path) && uploadToken != null){

            // onPreExecute shows the dialog on the main thread; scaling, measuring and starting
            // the upload run in doInBackground.
            new AsyncTask<Void, Void, Void>(){

                @Override
                protected Void doInBackground(Void... params) {
                    int maxWidth = 1000;
                    int maxHeight = 1000;
                    // The source is passed with 1000 by 1000 bounds to saveScaledImage, whose
                    // returned file is what gets measured, uploaded and later deleted.
                    String filePath = BitmapUtils.saveScaledImage(activity,path,maxWidth,maxHeight);

                    Logger.debug("finalPath", "" + filePath);
                    UploadManager uploadManager = new UploadManager();
                    // Width and height are read from the saved file, not the original, so they
                    // match what is uploaded.
                    BitmapFactory.Options options = BitmapUtils.decodeBounds(filePath);
                    final int width = options.outWidth;
                    final int height = options.outHeight;

                    String key = Tools.createTimestampName(uploadToken.pre_key);
                    // The size is appended only to the key reported to the view: with key "k",
                    // width 800 and height 600 it becomes "k/w800/h600", while the file is stored
                    // under "k".
                    final String uploadKey = key + "/w" + width + "/h" + height;

                    // put returns at once and calls the handler when the upload ends; the final
                    // null passes no upload options.
                    uploadManager.put(filePath, key, uploadToken.uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                            // The scaled copy is removed right after the upload.
                            new File(filePath).delete();
                            // The dialog is dismissed only while the activity is alive, and the
                            // key is reported only when the upload succeeded.
                            if (ContextUtil.isAlive(activity) && view != null) {
                                // The dialog is dismissed whether or not the upload succeeded.
                                activity.dissmissDialog();

                                if (responseInfo != null && responseInfo.isOK()) {
                                    view.onImageUploaded(uploadKey);
                                }
                            }
                        }
                    }, null);
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    // A finished activity gets no dialog, though the upload still runs.
                    if (ContextUtil.isAlive(activity)) {
                        activity.showLoadingDialog();
                    }
                }
            }.execute();

        }
    }

    @Override
    public void createComment(String pics, String content, String reuid, final String tocid) {
        // tid and rid come from the constructor, so the new comment targets this presenter's topic
        // or record.
        CommentCreateImpTask task = new CommentCreateImpTask(activity,tid,rid,pics,content,reuid,null) {
            @Override
            protected void onSuccess(CommentBean entity) {
                handleCreateResult(entity);
            }

            @Override
            protected String getGroup() {
                return getGroupName();
            }

            protected void handleCreateResult(CommentBean bean){
                if(bean != null && view != null){
                    view.onCommentCreated(bean,tocid);
                }
            }
        };
        // tocid is both sent with the request and handed back to the view on success.
        task.tocid = tocid;
        task.excutePostRequest(CommentBean.class);
    }

    @Override
    public void cancelRequests() {
        // Cancels every request in this instance's group.
        HttpUtils.cancelGroup(getGroupName());
    }
}
