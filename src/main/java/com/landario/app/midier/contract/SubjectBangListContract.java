/*
 * Declares a paged user-ranking screen: the presenter loads pages, and the view shows the users or
 * an empty state.
 */
package com.landario.app.midier.contract;

import com.landario.app.midier.modle.BangUserEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface SubjectBangListContract {
    interface View extends BaseView {
        void showUsers(BangUserEntity entity);

        void showNoData();
    }


    interface Presenter extends BasePresenter {
        void loadPage(boolean showLoading, int page);
    }
}
