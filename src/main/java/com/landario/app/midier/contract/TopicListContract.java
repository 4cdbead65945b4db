package com.landario.app.midier.contract;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface TopicListContract {
    /**
     * A praise that fails is reported through onPraiseFailed, so the view can take back the
     * praise it has already shown.
     */
    interface View extends BaseView {
        void showFocus(FocusEntity entity);

        void showTopicPraise(TopicPraiseEntity entity);

        void showVote(VoteEntity entity);

        void showNoData();

        void onPraiseFailed();

        void showTopic(TopicEntity entity);
    }


    interface Presenter extends BasePresenter {

        /**
         * Position comes first and the flag second, the reverse of other contracts' loadPage; keep
         * call sites in this order.
         */
        void loadPage( int page,boolean showLoading);

        void followUser(String uid);

        void voteTopic(VoteBean bean);

        void praiseTopic(String tid);
    }
}
