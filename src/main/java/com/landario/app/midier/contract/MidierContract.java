/*
 * Declares a midier topic feed. The presenter loads sorted pages and sends follow, vote and praise
 * requests. The view has a callback for each result entity, and separate error, empty,
 * praise-failure and load-failure hooks.
 */
package com.landario.app.midier.contract;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface MidierContract {

    interface View extends BaseView {
        void showFocus(FocusEntity entity);

        void showVote(VoteEntity entity);

        void showTopic(TopicEntity entity);

        void showTopicPraise(TopicPraiseEntity entity);

        /**
         * Declared apart from onLoadFailed; nothing in this contract ties either one to a
         * particular request.
         */
        void showError();

        void showNoData();

        void onPraiseFailed();

        void onLoadFailed();

    }


    interface Presenter extends BasePresenter {


        /**
         * This loadPage also takes the sort order, unlike sibling contracts where it carries
         * only a flag and position.
         */
        void loadPage(boolean showLoading, int page, String orderBy);

        /**
         * Takes a user id, not a midier id.
         */
        void followUser(String uid);

        void voteTopic(VoteBean bean);

        void praiseTopic(String tid);
    }
}
