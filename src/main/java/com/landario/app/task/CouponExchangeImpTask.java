/*
 * Sends a points value to coupon/exchange and gets a BaseEntity back; request adds points after
 * super.request has filled the map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CouponExchangeImpTask extends BaseImpTask<BaseEntity> {

    public String points;

    public CouponExchangeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "coupon/exchange?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);
        // points is a string passed through unchecked; null or "" omits it, and a non-numeric
        // value is still sent.
        if (!TextUtils.isEmpty(points))
            parameters.put("points", points);

    }

}
