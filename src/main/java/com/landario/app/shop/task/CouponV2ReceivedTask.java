/*
 * Task for the couponV2/received list, parsed into ShopCouponEntity, filtered by status and paged.
 */
package com.landario.app.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CouponV2ReceivedTask extends BaseImpTask<ShopCouponEntity> {

    public String status;
    public int page;


    public CouponV2ReceivedTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "couponV2/received?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        // Both parameters go into the get map before it is handed to the base class: status only
        // when non-empty, page only when above 0, so status "1" with page 0 sends just status.
        if (!TextUtils.isEmpty(status)) {
            getMap.put("status", status);
        }
        if (page > 0) {
            getMap.put("page", page + "");
        }
        return super.requestGet(getMap);
    }
}
