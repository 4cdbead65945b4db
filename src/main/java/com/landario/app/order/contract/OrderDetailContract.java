package com.landario.app.order.contract;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * Pairs presenter actions with view callbacks for the order detail screen. Submit, pay and cancel
 * outcomes are reported to the view as BaseEntity.
 */
public interface OrderDetailContract {
    interface Presenter extends BasePresenter {
        void loadOrderDetail(String orderid);

        /**
         * 修改地址
         */
        void changeAddress(String orderid, AddressBean address);

        /**
         * 提交地址
         *
         * @param orderno     订单编号
         * @param orderid     订单id
         * @param addressBean 收货地址
         */
        void submitAddress(String orderno, String orderid, AddressBean addressBean);

        void refreshOrder(boolean silently);

        void queryExpress();

        /**
         * 确认收货
         *
         * @param orderno 订单编号
         */
        void confirmReceipt(String orderno, String canProfit);

        /**
         * Takes the same orderno and canProfit pair as confirmReceipt. canProfit is a String, not
         * a boolean.
         */
        void cancelOrder(String orderno, String canProfit);

        /**
         * 支付
         */
        void payOrder();

        /**
         * 确认订单
         */
        void confirmOrder();
    }

    interface View extends BaseView {
        void showProgress();

        void showOrderInfo(NewOrderInfoEntity orderInfo);

        /**
         * 显示快递公司列表
         */
        void showExpressCompany(ExpressCompanyEntity data);

        /**
         * 提交结果
         */
        void showResult(BaseEntity data);

        /**
         * 显示支付结果
         */
        void showPayResult(BaseEntity data);

        void showCancelResult(BaseEntity data);

        void showCharge(Charge charge);
    }
}
