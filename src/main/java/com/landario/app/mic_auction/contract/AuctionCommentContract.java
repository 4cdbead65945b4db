package com.landario.app.mic_auction.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * Pairs the presenter and the view for auction comments. Results reach the view through its
 * callbacks.
 */
public interface AuctionCommentContract {
    interface Presenter extends BasePresenter {
        void requestComments(boolean refresh, int id);

        void loadComments(String itemId);

        /**
         * All values are passed as strings and are named as the caller supplies them.
         */
        void postComment(String content, String setproid,
                         String falg, String hosturl,
                         String pid, String rand);

        void submitComment(CommentBean comment);

        void deleteComment(String isdel);
    }

    interface View extends BaseView {
        void onCommentsLoaded(CommentsEntity entity);

        void showProgress();

        void hideProgress();

        void showError(String error);

        /**
         * Called when a load returns no comments, instead of onCommentsLoaded.
         */
        void onCommentsEmpty();

        void onCommentPosted(CommentBean comment);

        void onCommentLoaded(CommentBean comment);
    }
}
