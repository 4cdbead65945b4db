/*
 * Loads a page of coupons from coupon/mine as a CouponEntity, adding page in requestGet before
 * deferring to super.requestGet.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.CouponEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CouponMineImpTask extends BaseImpTask<CouponEntity> {

    public int page;

    public CouponMineImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "coupon/mine?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> parameters) {
        // The default page 0 is not sent, so a request with page unset carries no page key; page 3
        // goes out as "3".
        if (page > 0)
            parameters.put("page", page + "");

        return super.requestGet(parameters);
    }
}
