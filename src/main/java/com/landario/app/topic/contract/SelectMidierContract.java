package com.landario.app.topic.contract;

import com.landario.app.bean.TopicBean;
import com.landario.app.topic.modle.MidierRecordListEntity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * The view gets midier records, an empty state, or the published topic.
 */
public interface SelectMidierContract {

    interface View extends BaseView {

        void showMidierRecords(MidierRecordListEntity recordListEntity);

        void showEmptyView();

        void showTopicInfo(TopicBean topicBean);
    }

    interface Presenter extends BasePresenter {

        /**
         * Uses the same withMidder flag name as NewPublishTopicContract.publishTopic.
         */
        void loadMidierRecords(boolean withMidder);

        void publishTopicWithMidier(boolean allow, TopicPublishEntity publishEntity);
    }
}
