package com.landario.app.shop.contract;

import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface MyCouponConstract {
    /**
     * Pages of coupons filtered by status go to showCoupons. A failed load calls onLoadFailed.
     */
    interface View extends BaseView {
        void onLoadFailed();

        void showCoupons(ShopCouponEntity coupons);
    }

    interface Presenter extends BasePresenter {
        void loadCoupons(boolean showLoading, int page, String status);
    }
}
