package com.landario.app.topic.contract;

import com.landario.app.bean.CommentsEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * The view gets comment pages or a load failure. Loading is by page number, with a flag for the
 * loading indicator.
 */
public interface MyCommentContract {
    interface View extends BaseView {
        void showComments(CommentsEntity commentsEntity);
        void onCommentsLoadFailed();
    }

    interface Presenter extends BasePresenter {
        void loadComments(boolean showLoading, int page);
    }
}
