package com.landario.app.midier.contract;

import com.landario.app.midier.modle.MidierInfoEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface MidierInfoContract {
    interface View extends BaseView {
        void showInfo(MidierInfoEntity entity);

        void showNoData();
    }


    interface Presenter extends BasePresenter {
        /**
         * Results come back through showInfo; the View also offers showNoData for an empty result.
         */
        void loadInfo(String url);
    }
}
