/*
 * A contract pairing presenter calls that load, post, delete and report auction comments and
 * upload an image with the view callbacks that report each result.
 */
package com.landario.app.mic_auction.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface AuctionCommentContract {
    interface Presenter extends BasePresenter {
        void requestComments(boolean showLoading, int page);

        /**
         * The outcome comes back through onImageUploaded with the image url or
         * onImageUploadFailed.
         */
        void uploadImage(String path);

        void postComment(String type, String content,
                         String tocid, String reuid,
                         String pics, String recid);

        /**
         * The whole bean is passed and handed back by onCommentDeleted, so the view can drop that
         * exact entry.
         */
        void deleteComment(CommentBean comment);

        void reportComment(String ccid);
    }

    interface View extends BaseView {
        void onCommentsLoaded(CommentsEntity entity);

        void onImageUploadFailed();

        void onCommentsLoadFailed();

        void onImageUploaded(String imageUrl);

        /**
         * Called when a report has gone through.
         */
        void onCommentReported();

        void onCommentDeleted(CommentBean comment);

        void onCommentPosted(CommentBean comment);
    }
}
