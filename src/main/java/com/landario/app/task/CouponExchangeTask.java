/*
 * Exchanges points for a coupon through coupon/exchange and reads the result as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 积分兑换优惠券
 */
public abstract class CouponExchangeTask extends BaseTask<BaseEntity> {

    public String points;

    public CouponExchangeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "coupon/exchange?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // points is a string passed through as given and left out when empty. No numeric check
        // happens here.
        if (!TextUtils.isEmpty(points)) {
            param.put("points", points);
        }
    }
}
