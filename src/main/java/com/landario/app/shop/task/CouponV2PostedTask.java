/*
 * Task for the couponV2/posted list, parsed into ShopCouponEntity, that asks for one page at a
 * time.
 */
package com.landario.app.shop.task;

import android.content.Context;

import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CouponV2PostedTask extends BaseImpTask<ShopCouponEntity> {

    public int page;


    public CouponV2PostedTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "couponV2/posted?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        // Only a page of 1 or more is sent; with the default 0 the parameter is left out, while
        // page 2 sends the string "2".
        if (page > 0) {
            getMap.put("page", page + "");
        }
        return super.requestGet(getMap);
    }
}
