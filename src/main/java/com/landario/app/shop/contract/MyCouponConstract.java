package com.landario.app.shop.contract;

import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface MyCouponConstract {
    /**
     * Pages of coupons filtered by status go to showCoupons, followed by onLoadFinished.
     */
    interface View extends BaseView {
        void onLoadFinished();

        void showCoupons(ShopCouponEntity coupons);
    }

    interface Presenter extends BasePresenter {
        void loadCoupons(boolean refresh, int page, String status);
    }
}
