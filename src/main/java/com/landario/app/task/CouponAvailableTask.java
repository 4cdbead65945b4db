/*
 * Retrieves the coupons that can be used from coupon/available as an AvailableCouponEntity. Only
 * the base task's parameters are sent.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AvailableCouponEntity;
import com.landario.library.util.Constants;

/**
 * 可使用优惠券
 */
public abstract class CouponAvailableTask extends BaseTask<AvailableCouponEntity> {

    public CouponAvailableTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "coupon/available?";
    }

}
