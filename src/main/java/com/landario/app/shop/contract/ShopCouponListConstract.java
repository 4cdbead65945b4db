package com.landario.app.shop.contract;

import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

/**
 * deleteCoupon takes a coupon scid and hands it back through onCouponDeleted. loadCoupons pages
 * results into showCoupons.
 */
public interface ShopCouponListConstract {
    interface View extends BaseView {
        void onLoadFailed();

        void showCoupons(ShopCouponEntity coupons);

        void onCouponDeleted(String scid);
    }

    interface Presenter extends BasePresenter {
        void deleteCoupon(String scid);

        void loadCoupons(boolean showLoading, int page);
    }
}
