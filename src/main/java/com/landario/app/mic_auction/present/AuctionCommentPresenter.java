/*
 * Drives a comment screen for one cpid and type: it fetches comment pages, posts, reports and
 * deletes comments, and uploads images. Each request is an anonymous task subclass whose getGroup
 * returns getTag, so stop can cancel this presenter's outstanding requests with one
 * HttpUtils.cancelGroup call. Results reach the view only when both the view and the returned
 * entity are non-null. An image upload takes two steps: uploadImage fetches a token if none is
 * cached, then doUpload scales the image, uploads it with the Qiniu UploadManager and reports a
 * key-plus-size string to the view.
 */
package com.landario.app.mic_auction.present;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.mic_auction.contract.AuctionCommentContract;
import com.landario.app.task.C2C_commentCreateImpTask;
import com.landario.app.task.C2C_commentDeleteImpTask;
import com.landario.app.task.C2C_commentListsImpTask;
import com.landario.app.task.C2C_commentReportImpTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;

import java.io.File;

import org.json.JSONObject;

public class AuctionCommentPresenter implements AuctionCommentContract.Presenter {

    private BaseActivity activity;
    private String cpid;
    private String type;
    /**
     * Only start sets this field to 1. requestComments sends its own page argument, so this value
     * feeds only the request that start makes.
     */
    private int page = 1;
    private AuctionCommentContract.View view;
    /**
     * Null until the first successful token request, then reused by every later upload for the
     * rest of this presenter's lifetime.
     */
    private QiNiuTokenEntity uploadToken;

    public AuctionCommentPresenter(BaseActivity activity, AuctionCommentContract.View view, String cpid, String type) {
        this.activity = activity;
        this.cpid = cpid;
        this.type = type;
        this.view = view;
    }

    @Override
    public void requestComments(boolean showLoading, int page) {
        C2C_commentListsImpTask task = new C2C_commentListsImpTask(activity) {

            @Override
            protected void onSuccess(CommentsEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleResult(CommentsEntity commentsEntity) {
                if (view != null && commentsEntity != null) {
                    view.onCommentsLoaded(commentsEntity);
                }
            }

            @Override
            protected void onError(JSONObject message) {
                super.onError(message);
                if (view != null) {
                    view.onCommentsLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = page + "";
        task.cpid = cpid;
        task.type = type;
        task.excuteGetRequest(CommentsEntity.class);
    }

    @Override
    public void postComment(String type, String content, String tocid, String reuid, String pics, String recid) {
        C2C_commentCreateImpTask task = new C2C_commentCreateImpTask(activity) {
            @Override
            protected void onSuccess(CommentBean entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleResult(CommentBean bean) {
                if (bean != null && view != null) {
                    view.onCommentPosted(bean);
                }
            }
        };
        task.cpid = this.cpid;
        task.type = type;
        task.content = content;
        task.tocid = tocid;
        task.reuid = reuid;
        task.pics = pics;
        task.recid = recid;
        task.excutePostRequest(CommentBean.class);
    }

    /**
     * 获取上传图片的token
     */
    private void requestUploadToken(final String path) {
        // On success the token is cached and uploadImage runs again with the same path. That call
        // now goes straight to doUpload. A null token ends the flow with no view callback.
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                handleToken(entity);
            }

            protected void handleToken(QiNiuTokenEntity upToken) {
                if (upToken != null) {
                    uploadToken=upToken;
                    uploadImage(path);
                }
            }
        };
        task.setShowLoading(true);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    @Override
    public void uploadImage(String path) {
        if(uploadToken==null){
            requestUploadToken(path);
        }else{
            doUpload(path);
        }
    }

    private void doUpload(final String path) {
        activity.showLoadingDialog();
        if(!TextUtils.isEmpty(path)){
            // The upload uses a scaled copy saved with arguments 1000 and 1000, not the original
            // file. The completion callback deletes that copy.
            final String finalPath= BitmapUtils.saveScaledImage(activity,path,1000,1000);
            Logger.debug("finalPath",finalPath+"");
            UploadManager uploadManager=new UploadManager();
            // Width and height are read from the scaled file, so the size in the URL describes the
            // file that was actually uploaded.
            BitmapFactory.Options bitmapOption=BitmapUtils.decodeBounds(finalPath);
            final int width=bitmapOption.outWidth;
            final int height=bitmapOption.outHeight;
            final String keyName=Tools.createTimestampName(uploadToken.pre_key);
            // The view gets the key plus size suffixes. For example, key K with an 800 by 600 file
            // gives K/w800/h600.
            final String imgUrl=keyName+"/w"+width+"/h"+height;
            uploadManager.put(finalPath, keyName,uploadToken.uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The copy is deleted before the validity check, so it is removed even when
                    // the screen is already gone.
                    new File(finalPath).delete();
                    // The callback can arrive after the screen is gone. In that case nothing is
                    // touched, including the dialog. Otherwise the URL goes to the view when
                    // info.isOK() is true, and onImageUploadFailed runs when it is false.
                    if(view!=null && ContextUtil.isContextValid(activity)){
                        activity.dissmissDialog();
                        if(info.isOK()){
                            view.onImageUploaded(imgUrl);
                        }else{
                            view.onImageUploadFailed();
                        }
                    }
                }
            },null);
        }
    }

    @Override
    public void reportComment(String ccid) {
        C2C_commentReportImpTask task = new C2C_commentReportImpTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null && view != null) {
                    view.onCommentReported();
                }
            }
        };
        task.ccid=ccid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void deleteComment(final CommentBean bean){
        C2C_commentDeleteImpTask task=new C2C_commentDeleteImpTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if(entity!=null && view!=null){
                    view.onCommentDeleted(bean);
                }
            }
        };
        task.ccid=bean.ccid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        this.page = 1;
        requestComments(true, page);

    }

    @Override
    public void stop() {
        HttpUtils.cancelGroup(getTag());
    }


}
