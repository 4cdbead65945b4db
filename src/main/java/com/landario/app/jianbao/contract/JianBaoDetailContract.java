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

        void submitReturnAddress(String addrId);    //提交退货地址

        void submitExpress(String logistics, String number);    //提交物流

        void loadDetail(boolean showLoading);     //加载详情

        void cancelQuality();     //取消

        void loadExpressCompanies();   //拉取快递公司

        void requestCharge(String payChannel);   //获取支付凭证
    }

    interface View extends BaseView {

        void showQuality(QualityBean quality);    //显示商品数据

        /**
         * showReturnAddressResult, showCancelResult and showExpressResult all take a BaseEntity, so
         * the method called tells the view which case it is handling.
         */
        void showReturnAddressResult(BaseEntity entity);

        void showCancelResult(BaseEntity entity);    //显示取消结果

        void showExpressResult(BaseEntity entity);    //显示提交物流结果

        void showCharge(Charge charge);

        void onLoadFailed();     //加载失败
        void showExpressCompany(ExpressCompanyEntity response);  //显示快递公司
    }

}
