/*
 * Task for couponV2/del that sends the scid of the coupon to act on and reads back a BaseEntity.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CouponV2DelTask extends BaseImpTask<BaseEntity> {


    public String scid;

    public CouponV2DelTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "couponV2/del?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // A null or empty scid adds nothing, leaving the map as the base class built it.
        if (!TextUtils.isEmpty(scid)) {
            requestMap.put("scid", scid);
        }
    }
}
