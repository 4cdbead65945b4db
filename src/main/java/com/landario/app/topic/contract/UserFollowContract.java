/*
 * Ties a follow list view to its presenter. A user's follows load by page number into
 * showFollowList or showEmptyView, and followUser takes one list entry and reports through
 * showFocusResult.
 */
package com.landario.app.topic.contract;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.FollowBean;
import com.landario.app.bean.FollowEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface UserFollowContract {

    interface View extends BaseView {
        void showFollowList(FollowEntity followEntity);

        void showEmptyView();

        void showFocusResult(FocusEntity focusEntity);
    }

    interface Presenter extends BasePresenter {
        void loadFollowPage(boolean showLoading, int page, String userId);


        void followUser(FollowBean followBean);
    }
}
