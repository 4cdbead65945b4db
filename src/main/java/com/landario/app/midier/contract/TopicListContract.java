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
     * This View has no displayLoading, unlike BBSHotContract, so the presenter can only hide the
     * indicator.
     */
    interface View extends BaseView {
        void showFocus(FocusEntity entity);

        void showTopicPraise(TopicPraiseEntity entity);

        void showVote(VoteEntity entity);

        void showNoData();

        void hideLoading();

        void showTopic(TopicEntity entity);
    }


    interface Presenter extends BasePresenter {

        /**
         * Position comes first and the flag second, the reverse of other contracts' loadPage; keep
         * call sites in this order.
         */
        void loadPage( int position,boolean willShow);

        void followUser(String mid);

        void voteTopic(VoteBean bean);

        void loadDetail(String url);
    }
}
