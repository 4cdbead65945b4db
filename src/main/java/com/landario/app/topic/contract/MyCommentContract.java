package com.landario.app.topic.contract;

import com.landario.app.bean.CommentsEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * The view gets comment pages and a progress state. Loading is by page number, with a flag for the
 * first load.
 */
public interface MyCommentContract {
    interface View extends BaseView {
        void showComments(CommentsEntity commentsEntity);
        void showProgress();
    }

    interface Presenter extends BasePresenter {
        void loadComments(boolean isFirst, int page);
    }
}
