package com.landario.app.topic.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.topic.modle.ShuoShuoDetailEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * The presenter loads the detail and its comment pages and handles likes, follows, replies,
 * deletion and publishing. The view gets each result or an error string.
 */
public interface ShuoShuoConstract {

    interface Prestener extends BasePresenter{

     void refreshShuoShuo(boolean b);

        void loadCommentPage(boolean needRefreshDetail, int page);
        //回复评论
        void sendComment(CommentBean commentBean);

        void loadShuoShuoDetail(String id);

        void followUser(boolean b, String userId);

        void likeShuoShuo(boolean isADD, String id);

        void deleteComment(String replyId);

        /**
         * Image paths are passed as one String, not a list.
         */
        void publishShuoShuo(String shuoshuoId, String content, String imagePaths, String videoPath, String type);

		
		void setRefreshing(boolean is);
    }

    interface View extends BaseView{

        void showCommentResult(CommentBean mCommentBean);

        void showActionResult(BaseEntity shuoshuo);

        void showComments(CommentsEntity commentsEntity);

        void showReplyResult(CommentBean commentBean, String type);

        void hideLoading();

        void showNoData();

        void showToast(String string);

        void showShuoShuoDetail(ShuoShuoDetailEntity shuoShuoDetailEntity);

        void showUploadToken(QiNiuTokenEntity qiniuToken);

        /**
         * Like showActionResult, but with a message string as well.
         */
        void showActionResultWithMessage(BaseEntity baseEntity, String message);

        void showError(String string);
    }
}
