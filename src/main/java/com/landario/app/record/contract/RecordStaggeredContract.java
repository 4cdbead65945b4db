/*
 * Defines the view/presenter pair for a staggered topic list: the presenter loads a page of
 * topics, and the view receives the result or a failure.
 */
package com.landario.app.record.contract;

import com.landario.app.bean.TopicEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface RecordStaggeredContract {
    interface View extends BaseView{
        void showTopics(TopicEntity topics);

        void onTopicsLoadFailed();
    }

    interface Presenter extends BasePresenter{
        void loadTopics(boolean showLoading, int page);
    }

}
