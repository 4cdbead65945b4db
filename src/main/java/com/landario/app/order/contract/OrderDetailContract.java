/*
 * Declares the presenter and view contract for an order detail screen. The presenter takes the
 * user's actions on one order: republishing, paying, submitting logistics, refreshing, confirming
 * receipt, changing price or coupon, loading express companies and delaying receipt. The view
 * receives the order entity, the express company list, result entities and a Charge, plus a
 * refresh-failure callback.
 */
package com.landario.app.order.contract;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

public interface OrderDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * Takes a cpid string identifying what to republish.
         */
        void republishProduct(String cpid);

        /**
         * 支付
         */
        void payOrder(String channel, AddressBean address);

        /**
         * 提交物流
         *
         * @param logistics 物流公司
         * @param number    物流单号
         * @param address   收货地址
         */
        void submitExpress(String logistics, String number, AddressBean address);

        /**
         * showLoading chooses whether a loading indicator is shown while the order is fetched
         * again.
         */
        void refreshOrder(boolean showLoading);

        /**
         * 确认收货
         */
        void confirmReceipt();

        /**
         * 修改价格
         */
        void changePrice(String oldPrice, String newPrice);

        /**
         * Swaps the order's coupon old_scid for new_scid. old_scid is "0" when none was chosen.
         */
        void changeCoupon(String old_scid, String new_scid);

        /**
         * 加载快递公司列表
         */
        void loadExpressCompanies();

        /**
         * 延迟收货
         */
        void delayReceipt();
    }

    interface View extends BaseView {
        void onRefreshFailed();

        void showOrderInfo(NewOrderInfoEntity orderInfo);

        /**
         * 显示快递公司列表
         */
        void showExpressCompany(ExpressCompanyEntity data);

        /**
         * 修改价格结果
         */
        void showPriceChangeResult(BaseEntity data);

        /**
         * 重新上拍结果
         */
        void showRepublishResult(BaseEntity data);

        void showCouponChangeResult(BaseEntity data);

        /**
         * Receives the Charge object for the view to hand on for payment.
         */
        void showCharge(Charge charge);
    }
}
