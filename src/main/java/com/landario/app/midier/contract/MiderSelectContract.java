/*
 * Pairs a midier picker View with a Presenter that pages through the list, optionally narrowed by
 * keyword, and runs a separate search.
 */
package com.landario.app.midier.contract;

import com.landario.app.midier.modle.MidierListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

import java.util.ArrayList;

public interface MiderSelectContract {
    interface View extends BaseView {
        void showList(MidierListEntity entity);

        /**
         * Search hits arrive as an untyped Object list, so receivers must check each element's
         * type before use.
         */
        void showSearchResult(String keyWord,ArrayList<Object> beans);

        void showNoData();
    }

    interface Presenter extends BasePresenter {
        void loadList(boolean showLoading, int page,String keyWord);

        void search(String keyWord);
    }
}
