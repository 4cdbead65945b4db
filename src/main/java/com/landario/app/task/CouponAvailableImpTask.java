/*
 * Requests coupon/available and expects an AvailableCouponEntity, supplying only the endpoint and
 * adding no parameters beyond the base class's.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AvailableCouponEntity;
import com.landario.library.util.Constants;

public abstract class CouponAvailableImpTask extends BaseImpTask<AvailableCouponEntity> {

    public CouponAvailableImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "coupon/available?";
    }
}
