/*
 * Defines the calls between the article screen and its presenter. The presenter loads an article,
 * its comments and its recommendations, posts comments, uploads images and sends likes and
 * follows. The view receives each outcome through a show or on...Failed callback.
 */
package com.landario.app.toutiao.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.toutiao.modle.RecommendArticleEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface ToutiaoArticleContract {
    interface View extends BaseView {
        void onImageUploadFailed();

        void onCommentsLoadFailed();

        void showArticle(ToutiaoArticleBean bean);

        void onImageUploaded(String url);

        void onCommentLikeFailed();

        void onArticleLikeFailed();

        void showFollowStatus(ToutiaoFollowEntity followEntity);

        void onArticleLoadFailed();

        void showRecommendations(RecommendArticleEntity entity);

        void showComments(CommentsEntity commentsEntity);

        void showFocusResult(FocusEntity focusEntity);

        void showCommentAdded(CommentBean bean, String tocid);
    }

    interface Presenter extends BasePresenter {
        void uploadImage(String filePath);

        /**
         * likeArticle and loadArticle take no article id, so the presenter must already hold the
         * article it works on.
         */
        void likeArticle();

        void followUser(String uid);


        void likeComment(String cid);

        void loadArticle(boolean showLoading);

        /**
         * The page is passed in explicitly, and order is sent as the comments' sort.
         */
        void loadComments(boolean showLoading,int page, String order);

        /**
         * followUser takes a uid while followAuthor takes an mpuid, the two ids that AuthorEntity
         * also carries.
         */
        void followAuthor(String mpuid);

        void loadRecommendations(boolean showLoading);

        /**
         * tocid comes back to the view with the created comment.
         */
        void submitComment(String content,String tocid, String reuid, String pics, String recid);
    }
}
