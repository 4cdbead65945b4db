/*
 * Pairs the comment screen's view callbacks with the presenter actions that trigger them:
 * presenter requests report back through matching view methods, such as deleteComment through
 * onCommentDeleted and loadUploadToken through showUploadToken.
 */
package com.landario.app.topic.contract;

import com.landario.app.BasePresenter;
import com.landario.app.BaseView;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.holder.CommentHolder;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.library.base.bean.BaseEntity;

public interface TopicCommentContract {

    interface View extends BaseView {
        void showComments(CommentsEntity commentsEntity);

        /**
         * tocid is the value that was passed to createComment, handed back unchanged.
         */
        void onCommentCreated(CommentBean commentBean, String tocid);

        void showUploadToken(QiNiuTokenEntity qiNiuTokenEntity);

        void onImageUploaded(String uploadKey);

        void onCommentDeleted(BaseEntity baseEntity, String cid);

        void onCommentsLoadFailed();

        void showReportResult(BaseEntity baseEntity);

        /**
         * A null entity marks a failed praise; the holder and floor are those given to
         * praiseComment.
         */
        void onPraiseResult(BaseEntity baseEntity, CommentHolder holder, CommentsFloor floor);
    }

    interface Presenter extends BasePresenter {

        /**
         * page is used only when no cursor or starting comment id applies.
         */
        void loadComments(boolean showdialog,int page);

        void createComment(String pics, String content, String reuid, String tocid);

        void loadUploadToken(boolean showdialog);

        void uploadImage(String path);

        void deleteComment(boolean showdialog,String cid);

        void reportComment(boolean showdialog, String cid);

        void praiseComment(CommentHolder holder, CommentsFloor floor);
    }
}
