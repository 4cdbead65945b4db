/*
 * Drives an article detail screen for the article id given to the constructor. It fetches the
 * article, its recommendations and pages of comments, and it sends comments, likes, follows and
 * image uploads, reporting results to the view. Each server call is a one-off task subclassed in
 * place, so results reach the view only through its overridden callbacks. An image upload needs a
 * Qiniu token, which is fetched when none is stored and then kept in a field for later uploads.
 * start loads the article, which chains the recommendations, and stop cancels requests under this
 * presenter's tag.
 */
package com.landario.app.toutiao.presenter;

import android.graphics.BitmapFactory;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.toutiao.contract.ToutiaoArticleContract;
import com.landario.app.toutiao.modle.RecommendArticleEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.app.toutiao.task.RecommendToutiao_detailTask;
import com.landario.app.toutiao.task.ToutiaoComment_addImpTask;
import com.landario.app.toutiao.task.ToutiaoComment_upImpTask;
import com.landario.app.toutiao.task.ToutiaoCommentsImpTask;
import com.landario.app.toutiao.task.ToutiaoDetailImpTask;
import com.landario.app.toutiao.task.ToutiaoFollowImpTask;
import com.landario.app.toutiao.task.ToutiaoUpImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;

import java.io.File;

import org.json.JSONObject;

public class ToutiaoArticlePresenter implements ToutiaoArticleContract.Presenter {

    ToutiaoArticleContract.View view;
    BaseActivity activity;
    /**
     * This is the id of the shown article. It is sent as pid for the article, comment list,
     * comment submission and article like requests, and as item_id for recommendations.
     */
    String articleId;

    public ToutiaoArticlePresenter(BaseActivity activity, ToutiaoArticleContract.View view,
                                   String pid) {
        this.activity = activity;
        this.view = view;
        this.articleId = pid;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    //文章
    @Override
    public void loadArticle(boolean showLoadingDlg) {

        // On success the view gets the article and recommendations are requested next. On error
        // only onArticleLoadFailed is called, so no recommendation request is made.
        ToutiaoDetailImpTask task = new ToutiaoDetailImpTask(activity) {
            @Override
            protected void onSuccess(ToutiaoArticleBean entity) {
                showArticle(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showArticle(ToutiaoArticleBean entity) {

                if (entity != null && view != null) {
                    view.showArticle(entity);

                    // Recommendations are chained here, so they are requested only after an
                    // article arrives while the view is still set, and never with a loading
                    // dialog.
                    loadRecommendations(false);
                }


            }

            @Override
            protected void onError(JSONObject errorResponse) {
                super.onError(errorResponse);
                if (view != null) {
                    view.onArticleLoadFailed();
                }

            }
        };
        task.pid = articleId;
        task.setShowLoading(showLoadingDlg);
        task.excuteGetRequest(ToutiaoArticleBean.class);
    }

    @Override
    public void loadRecommendations(boolean showLoadingDlg) {

        // 推荐
        RecommendToutiao_detailTask task = new RecommendToutiao_detailTask(activity) {

            @Override
            protected void onSuccess(RecommendArticleEntity entity) {
                showRecommendations(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showRecommendations(RecommendArticleEntity entity) {

                if (entity != null && view != null) {
                    view.showRecommendations(entity);
                }

            }
        };

        // A failure reaches no view method, since only onSuccess and getGroup are overridden. A
        // null body or null view is ignored.
        task.setShowLoading(showLoadingDlg);
        task.item_id = articleId;

        task.excuteGetRequest(RecommendArticleEntity.class);


    }

    @Override
    public void loadComments(boolean showLoadingDlg, int page, String order) {

        ToutiaoCommentsImpTask task = new ToutiaoCommentsImpTask(activity) {
            @Override
            protected void onSuccess(CommentsEntity entity) {
                showComments(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showComments(CommentsEntity entity) {
                if (view == null || entity == null) return;
                view.showComments(entity);
            }

            @Override
            protected void onError(JSONObject errorResponse) {
                super.onError(errorResponse);
                if (view != null) view.onCommentsLoadFailed();
            }
        };
        // The task takes the page as a string, so page 2 is sent as "2". order goes to the sort
        // field unchanged.
        task.page = "" + page;
        task.setShowLoading(showLoadingDlg);
        task.pid = articleId;
        task.sort = order;
        task.excuteGetRequest(CommentsEntity.class);
    }

    // 回复
    @Override
    public void submitComment(String comment, String pid, String target, String pics, String recid) {
        // On success the new comment goes to the view together with tocid, which holds this
        // method's pid argument. A failed post has no view callback.
        ToutiaoComment_addImpTask task = new ToutiaoComment_addImpTask(activity) {
            @Override
            protected void onSuccess(CommentBean entity) {
                onCommentAdded(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void onCommentAdded(CommentBean entity) {
                if (entity == null || view == null) return;
                view.showCommentAdded(entity, tocid);
            }
        };

        // The pid argument is stored as tocid, while the task's pid field always carries the
        // article id. target is stored as reuid, and pics and recid pass through unchanged.
        task.content = comment;
        task.tocid = pid;
        task.pid = articleId;
        task.reuid = target;
        task.pics = pics;
        task.recid = recid;
        task.excutePostRequest(CommentBean.class);

    }

    /**
     * 上传图片，没有七牛Token时先获取
     */
    @Override
    public void uploadImage(String filePath) {
        // Without a stored token, the upload waits for fetchUploadToken, which uploads on success.
        // Once a token is stored, every later call uploads directly. If the token request fails or
        // returns null, no upload starts and the view gets no callback.
        if (token == null) {
            fetchUploadToken(filePath);
        } else {
            uploadFile(filePath);
        }
    }

    // 评论点赞
    @Override
    public void likeComment(String cid) {
        ToutiaoComment_upImpTask task = new ToutiaoComment_upImpTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (view == null) return;
                // A null body or any code other than "200" counts as a failed like. A successful
                // like triggers no view call.
                if (entity == null || !"200".equals(entity.code)) view.onCommentLikeFailed();
            }

            @Override
            protected void onError(JSONObject errorResponse) {
                super.onError(errorResponse);
                if (view != null) view.onCommentLikeFailed();
            }
        };
        task.cid = cid;
        task.excutePostRequest(BaseEntity.class);
    }

    // 文章点赞
    @Override
    public void likeArticle() {
        ToutiaoUpImpTask task = new ToutiaoUpImpTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // Unlike likeComment, a null body here calls nothing. Only a non-null body whose
                // code differs from "200" reports a failed like.
                if (view != null && entity != null && !"200".equals(entity.code)) {
                    view.onArticleLikeFailed();
                }
            }

            @Override
            protected void onError(JSONObject errorResponse) {
                super.onError(errorResponse);
                if (view != null) view.onArticleLikeFailed();
            }
        };
        task.pid = articleId;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void followAuthor(String userId) {
        ToutiaoFollowImpTask task = new ToutiaoFollowImpTask(activity) {
            @Override
            protected void onSuccess(ToutiaoFollowEntity entity) {
                showFollowStatus(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showFollowStatus(ToutiaoFollowEntity entity) {
                if (view == null || entity == null) return;
                view.showFollowStatus(entity);
            }
        };
        // The author's user id is sent as mpuid. The view gets the returned follow entity whatever
        // its code, and a failure produces no view call.
        task.mpuid = userId;
        task.excutePostRequest(ToutiaoFollowEntity.class);
    }

    @Override
    public void followUser(String userId) {
        FocusImpTask task = new FocusImpTask(activity) {
            @Override
            protected void onSuccess(FocusEntity entity) {
                showFocusResult(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showFocusResult(FocusEntity entity) {
                // Only a body with code "200" reaches the view. Any other code, a null body or a
                // failed request produces no view call.
                if (entity != null && view != null && "200".equals(entity.code)) {
                    view.showFocusResult(entity);
                }
            }
        };
        task.touid = userId;
        task.excutePostRequest(FocusEntity.class);
    }

    /**
     * 七牛
     */
    private QiNiuTokenEntity token;

    /**
     * 获取七牛Token
     */
    private void fetchUploadToken(final String filePath) {
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                onTokenReceived(entity);
            }

            @Override
            protected String getGroup() {
                // The token request is grouped under TopicDetailActivity's simple name, not under
                // this presenter's tag.
                return TopicDetailActivity.class.getSimpleName();
            }

            protected void onTokenReceived(QiNiuTokenEntity entity) {
                if (entity == null) return;
                // Storing the token before uploading lets later uploadImage calls skip the token
                // request. The filePath captured from this call is then uploaded.
                token = entity;

                uploadFile(filePath);
            }

            @Override
            protected void onError(JSONObject errorResponse) {
                super.onError(errorResponse);
            }
        };

        task.setShowLoading(true);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    private void uploadFile(final String filePath) {



        // The dialog is touched only while the activity is alive. It stays up through scaling and
        // upload and is dismissed in the completion handler.
        if (ContextUtil.isActivityAlive(activity)) activity.showLoadingDialog();

        // The upload sends a scaled copy made with 1000 by 1000 passed as bounds, not the original
        // file. That copy is deleted once the upload completes.
        final String finalPath = BitmapUtils.saveScaledImage(activity,
                filePath, 1000, 1000);

        Logger.error("finalPath", "" + finalPath);

        // 上传图片文件
        UploadManager uploadManager = new UploadManager();
        // Width and height are read from the scaled copy, so the reported url describes the
        // uploaded image.
        BitmapFactory.Options mOptions = BitmapUtils.decodeBounds(finalPath);
        final int w = mOptions.outWidth;
        final int h = mOptions.outHeight;

        // The upload key is built from the token's pre_key, so token must be non-null here.
        // uploadImage and onTokenReceived only call this once a token is set.
        final String topic = Tools.createTimestampName(token.pre_key);
        // The view receives the storage key plus the dimensions. For a key k and an 800 by 600
        // image, the url is k/w800/h600.
        final String url = topic + "/w" + w + "/h" + h;
        // Qiniu's UploadManager.put sends the file under key topic using the token's uptoken. The
        // completion handler receives a ResponseInfo for the result.
        uploadManager.put(finalPath, topic,
                token.uptoken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {


                        if (ContextUtil.isActivityAlive(activity))
                            activity.dissmissDialog();


                        // The scaled copy is removed right after the upload.
                        new File(finalPath).delete();

                        if (view != null) {
                            // Only info.isOK() decides success. On success the view gets the
                            // precomputed url, otherwise onImageUploadFailed. With no view nothing
                            // is reported, though the copy is still deleted.
                            if (info.isOK())
                                view.onImageUploaded(url);
                            else
                                view.onImageUploadFailed();
                        }
                    }
                },

                null);
    }

    @Override
    public void start() {
        // Only the article is requested here. Recommendations follow from its success, and
        // comments are not loaded at start.
        loadArticle(true);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
