package com.landario.app.midier.contract;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * Declares a midier list screen with three load variants, all paged and returning the same list
 * entity.
 */
public interface MidierListContract {
    interface View extends BaseView {
        void showList(MidierListEntity entity);

        void showNoData();
    }


    interface Presenter extends BasePresenter {
        void loadPage(boolean showLoading, int page);

        void loadHotPage(boolean showLoading, int page);

        /**
         * Adds a keyword filter to the plain page load; the loading flag still comes first.
         */
        void loadFiltered(boolean showLoading,int page, String keyWord);
    }
}
