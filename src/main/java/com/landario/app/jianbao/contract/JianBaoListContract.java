package com.landario.app.jianbao.contract;

import com.landario.app.jianbao.modle.QualityListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * Contract for the quality-check list. The view gets either a list entity or a failed load.
 */
public interface JianBaoListContract {

    interface Presenter extends BasePresenter {

        void loadQualityList(boolean showLoading,int page);   //加载质检列表

    }

    interface View extends BaseView {

        void showQualityList(QualityListEntity entity);    //显示质检列表

        void onLoadFailed();    //加载失败

    }

}
