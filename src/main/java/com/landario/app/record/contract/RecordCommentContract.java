/*
 * Defines the view/presenter pair for a record's comment screen. The presenter sends requests for
 * the record, paged comments, praise, delete, report, upload token, image upload and new comments,
 * and each result comes back through a View callback.
 */
package com.landario.app.record.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.holder.CommentHolder;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

public interface RecordCommentContract {
    interface View extends BaseView {

        void showRecord(RecordEntity entity);

        void onTopicPraised(TopicPraiseEntity entity);

        /**
         * cid is the id of the comment that was deleted, so the view can remove that entry.
         */
        void onCommentDeleted(BaseEntity entity, String cid);

        void onReported(BaseEntity entity);

        void onCommentsLoadFailed();

        void showComments(CommentsEntity entity);

        void onUploadTokenLoaded(QiNiuTokenEntity entity);

        void onImageUploaded(String filename);

        /**
         * holder and floor are passed back unchanged so the view can update that row. The shown
         * presenter passes a null entity when the praise request fails.
         */
        void onCommentPraised(BaseEntity entity, CommentHolder holder, CommentsFloor floor);

        /**
         * tocid echoes the value given to createComment.
         */
        void onCommentCreated(CommentBean bean, String tocid);

        void onRecordLoadFailed();

        void onPraiseFailed();


    }

    interface Presenter extends BasePresenter {
        void loadRecord(boolean showLoading);

        /**
         * pageIndex 1 with showLoading false restarts paging in the shown presenter; otherwise a
         * stored next-comment cursor takes precedence over the page number.
         */
        void loadComments(boolean showLoading, int pageIndex);

        void praiseTopic(boolean showLoading);

        void deleteComment(boolean showLoading, String cid);

        void reportComment(boolean showLoading, String cid);

        /**
         * Must succeed before uploadImage, which reads the token this call stores.
         */
        void loadUploadToken(boolean showLoading);

        void createComment(String pics, String content, String reuid, String tocid, String recid);

        void uploadImage(String imgPath);

        void praiseComment(CommentHolder holder, CommentsFloor floor);


    }
}
