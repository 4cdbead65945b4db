/*
 * Declares the presenter and view for a ShuoShuo post's detail screen and its comments. The
 * presenter refreshes the post, pages comments and acts on single comments (like, report, delete,
 * create), and also uploads images and fetches upload tokens. Each action has its own result
 * callback on the view, and comment loading has separate failure and no-data callbacks.
 */
package com.landario.app.topic.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.topic.modle.ShuoShuoDetailEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

public interface ShuoShuoConstract {

    interface Prestener extends BasePresenter{

     void refreshShuoShuo(boolean showLoading);

        void loadCommentPage(boolean showLoading, int page);
        //评论点赞
        void likeComment(CommentBean comment);

        void uploadImage(String filePath);

        void reportComment(boolean showLoading, String cid);

        /**
         * showDeleteResult takes a commentId string along with the result, in the same form as
         * this argument.
         */
        void deleteComment(boolean showLoading, String commentId);

        void claim(String claim);

        /**
         * showReplyResult takes a toCommentId string of the same name together with the new
         * CommentBean.
         */
        void createComment(String pics, String content, String replyUid, String toCommentId, String replyId);

		
		void loadUploadToken(boolean showLoading);
    }

    interface View extends BaseView{

        void showCommentLikeResult(CommentBean comment);

        void showReportResult(BaseEntity baseEntity);

        void showComments(CommentsEntity commentsEntity);

        void showReplyResult(CommentBean commentBean, String toCommentId);

        void onCommentsLoadFailed();

        void showNoData();

        /**
         * Receives a claim string in the same form that claim takes.
         */
        void showClaimResult(String claim);

        void showShuoShuoDetail(ShuoShuoDetailEntity shuoShuoDetailEntity);

        void showUploadToken(QiNiuTokenEntity qiniuToken);

        /**
         * Result of deleting the comment commentId.
         */
        void showDeleteResult(BaseEntity baseEntity, String commentId);

        void onImageUploaded(String imageUrl);
    }
}
