package com.landario.app.toutiao.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.toutiao.modle.RecommendArticleEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.modle.ToutiaoFollowEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * Contract for the article detail screen: the article itself, its author's follow state,
 * recommendations, comments and likes.
 */
public interface ToutiaoArticleContract {
    interface View extends BaseView {
        void showProgress();

        void hideProgress();

        void showArticle(ToutiaoArticleBean bean);

        void showError(String err);

        void showNetworkError();

        void showEmptyView();

        void showFollowStatus(ToutiaoFollowEntity followEntity);

        void showFollowSuccess();

        void showRecommendations(RecommendArticleEntity entity);

        void showComments(CommentsEntity commentsEntity);

        void showFocusResult(FocusEntity focusEntity);

        void showCommentAdded(CommentBean bean, String content);
    }

    interface Presenter extends BasePresenter {
        void loadArticle(String pid);

        void refresh();

        void loadAuthor(String uid);


        void followAuthor(String uid);

        void loadRecommendations(boolean isLoadMore);

        /**
         * The page is passed in explicitly, while isLoadMore tells the view whether to append or
         * replace.
         */
        void loadComments(boolean isLoadMore,int page, String pid);

        void likeArticle(String pId);

        void setFavorite(boolean isFav);

        /**
         * replyname and password are passed through exactly as the view supplies them.
         */
        void submitComment(String pid,String content, String uid, String replyname, String password);
    }
}
