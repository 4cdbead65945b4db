/*
 * Declares the two sides of a hot-topics screen as nested interfaces. The View gets one show
 * method per result entity, plus callbacks for empty results, a completed follow and a failed
 * praise. The Presenter takes the matching load, follow, vote and praise requests. Both extend the
 * shared base contracts.
 */
package com.landario.app.midier.contract;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MainEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface BBSHotContract {

    interface View extends BaseView {
        void showFocus(FocusEntity entity);

        void showTopicPraise(TopicPraiseEntity entity);

        void showVote(VoteEntity entity);

        void showMain(MainEntity entity);

        void showTemplate(TemplateEntity entity);

        void showNoData();

        /**
         * Called when a follow of the midier succeeded.
         */
        void onMidierFollowed();

        void onPraiseFailed();

    }


    interface Presenter extends BasePresenter {

        void loadTemplate(boolean showLoading);

        /**
         * Takes a position along with the loading flag; sibling contracts name their paging
         * argument page instead.
         */
        void loadPage(boolean loading,int position);

        /**
         * Follows by midier id, while followUser below takes a user id, so the two follow targets
         * are kept separate.
         */
        void followMidier(String mid);

        void voteTopic(VoteBean bean);

        void praiseTopic(String tid);

        void followUser(String uid);
    }
}
