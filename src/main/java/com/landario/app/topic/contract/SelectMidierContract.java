/*
 * Connects a view listing midier records with its presenter. Records arrive through
 * showMidierRecords, and publishTopicWithMidier sends a TopicPublishEntity whose outcome returns
 * as a TopicBean through showPublishResult.
 */
package com.landario.app.topic.contract;

import com.landario.app.bean.TopicBean;
import com.landario.app.topic.modle.MidierRecordListEntity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface SelectMidierContract {

    interface View extends BaseView {

        void showMidierRecords(MidierRecordListEntity recordListEntity);

        void showEmptyView();

        void showPublishResult(TopicBean topicBean);
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads the midier records; a failed load shows the empty view.
         */
        void loadMidierRecords(boolean showLoading);

        void publishTopicWithMidier(boolean showLoading, TopicPublishEntity publishEntity);
    }
}
