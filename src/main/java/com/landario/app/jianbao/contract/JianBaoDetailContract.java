package com.landario.app.jianbao.contract;

import com.landario.app.bean.Charge;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.jianbao.modle.QualityBean;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * Contract for the appraisal detail screen, which loads one item by qcid and can submit, refresh
 * or delete it.
 */
public interface JianBaoDetailContract {

    interface Presenter extends BasePresenter {

        void loadDetail(String qcid);    //加载详情

        void submitDetail(String flag, String relationid);    //提交

        void setLoading(boolean loading);     //设置正在加载

        void refresh();     //刷新

        void requestData();   //拉取数据

        void deleteItem(String qcid);   //删除
    }

    interface View extends BaseView {

        void showQuality(QualityBean quality);    //显示商品数据

        /**
         * showResult, showMessage and showError all take a BaseEntity, so the method called tells
         * the view which case it is handling.
         */
        void showResult(BaseEntity entity);

        void showMessage(BaseEntity entity);    //显示相关信息

        void showError(BaseEntity entity);    //显示失败

        void showCharge(Charge charge);

        void showLoading();     //显示正在加载中
        void showExpressCompany(ExpressCompanyEntity response);  //显示快递公司
    }

}
