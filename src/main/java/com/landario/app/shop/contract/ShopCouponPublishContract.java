/*
 * publishCoupon takes every coupon field as a String, including amounts, times and total count,
 * and the outcome comes back through onPublishResult as a BaseEntity.
 */
package com.landario.app.shop.contract;

import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

public interface ShopCouponPublishContract {
    interface View extends BaseView {
        void onPublishResult(BaseEntity result);
    }

    interface Presenter extends BasePresenter {
        void publishCoupon(String productType, String over, String minus, String startTime, String endTime,
                String totalNums);
    }
}
