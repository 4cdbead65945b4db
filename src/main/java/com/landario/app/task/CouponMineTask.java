/*
 * Fetches a page of the user's coupons from coupon/mine as a CouponEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.CouponEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 优惠券列表
 */
public abstract class CouponMineTask extends BaseTask<CouponEntity> {

    public int page;

    public CouponMineTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "coupon/mine?";
    }


    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // Only positive pages are sent. Page 0, the default, leaves the key out, while page 2 adds
        // page="2".
        if (page > 0) {
            param.put("page", page + "");
        }
        return super.requestGet(param);
    }
}
