/*
 * Defines the view/presenter pair for a record's detail screen: loading the record by page and
 * sending an urge request, with success and failure callbacks for each.
 */
package com.landario.app.record.contract;

import com.landario.app.bean.RecordEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

public interface RecordDetailContract {


    interface View extends BaseView {

        void showRecord(RecordEntity record);

        void showUrgeResult(BaseEntity entity);

        void onUrgeFailed();

        void onRecordLoadFailed();
    }


    interface Presenter extends BasePresenter {

        void urgeUpdate(boolean showLoading);

        void loadRecord(boolean showLoading, int page);


    }

}
