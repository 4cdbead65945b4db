package com.landario.app.record.contract;

import com.landario.app.bean.RecordEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * View and presenter pair for the record detail page.
 */
public interface RecordDetailContract {


    interface View extends BaseView {

        void showRecord(RecordEntity record);

        void onReported(BaseEntity entity);

        void onLoadFailed();

        void onRecordLoadFailed();
    }


    interface Presenter extends BasePresenter {

        void loadRecord(boolean showLoading);

        void loadComments(boolean showLoading, int pageIndex);


    }

}
