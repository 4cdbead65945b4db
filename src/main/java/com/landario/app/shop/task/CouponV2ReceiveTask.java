/*
 * Task for couponV2/receive that sends the chosen coupon's scid and reads the reply as a
 * BaseEntity.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CouponV2ReceiveTask extends BaseImpTask<BaseEntity> {


    public String scid;

    public CouponV2ReceiveTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "couponV2/receive?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // scid is added only when set, and after super.request has filled the map, so it replaces
        // any scid entry the base class put there.
        if (!TextUtils.isEmpty(scid)) {
            requestMap.put("scid", scid);
        }
    }
}
