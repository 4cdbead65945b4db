package com.landario.app.midier.contract;

import com.landario.app.bean.FocusEntity;
import com.landario.app.midier.modle.MidierBoardEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * Declares a contribution board screen whose presenter loads pages of board data and follows users
 * listed on it.
 */
public interface MidierDevoteListContract {
    interface View extends BaseView {
        void showFocus(FocusEntity entity);

        /**
         * Receives the board entity, which holds the ranked list, the current user's entry and an
         * intro text.
         */
        void showBoard(MidierBoardEntity entity);

        void showNoData();
    }


    interface Presenter extends BasePresenter {
        void loadPage(boolean showLoading, int page);

        /**
         * Follows the user; a 200 reply comes back through showFocus.
         */
        void followUser(String uid);
    }
}
