package com.landario.app.midier.contract;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface MidierListContract {
    interface View extends BaseView {
        void showList(MidierListEntity entity);

        void showNoData();
    }


    /**
     * All three loaders take the same flag and position pair; only loadFiltered adds a keyword.
     */
    interface Presenter extends BasePresenter {
        void loadPage(boolean isAdd, int position);

        void loadMore(boolean isAdd, int position);

        void loadFiltered(boolean isAdd,int position, String keyWord);
    }
}
