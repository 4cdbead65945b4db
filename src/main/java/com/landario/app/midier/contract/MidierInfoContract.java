package com.landario.app.midier.contract;

import com.landario.app.midier.modle.MidierInfoEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface MidierInfoContract {
    interface View extends BaseView {
        void showInfo(MidierInfoEntity entity);

        void onFollowToggled();
    }


    interface Presenter extends BasePresenter {
        /**
         * Joins or leaves the midier; a 200 reply comes back through onFollowToggled.
         */
        void toggleFollow(String mid);
    }
}
