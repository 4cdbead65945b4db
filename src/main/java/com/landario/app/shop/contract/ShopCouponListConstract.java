package com.landario.app.shop.contract;

import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * receiveCoupon takes a coupon scid. loadCoupons pages results into showCoupons, and text feedback
 * goes to showMessage.
 */
public interface ShopCouponListConstract {
    interface View extends BaseView {
        void onLoadFinished();

        void showCoupons(ShopCouponEntity coupons);

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {
        void receiveCoupon(String scid);

        void loadCoupons(boolean refresh, int page);
    }
}
