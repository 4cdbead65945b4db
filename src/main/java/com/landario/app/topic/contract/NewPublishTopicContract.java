/*
 * Links a topic publishing view with its presenter. requestUploadToken returns a token through
 * showUploadToken with the same toPublish flag, so the view can decide what to do once the token
 * arrives. publishTopic reports the new TopicBean through showPublishResult.
 */
package com.landario.app.topic.contract;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface NewPublishTopicContract {

    interface View extends BaseView {

        /**
         * Carries the same toPublish flag that requestUploadToken takes.
         */
        void showUploadToken(QiNiuTokenEntity qiNiuTokenEntity, boolean toPublish);

        void showPublishResult(TopicBean publishResult);
    }

    interface Presenter extends BasePresenter {

        void requestUploadToken(boolean toPublish);

        void publishTopic(boolean showLoading, TopicPublishEntity publishEntity);
    }
}
