/*
 * Calls express/delayConfirm for one order, identified by orderid, and expects a BaseEntity back.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 延迟确认收货
 */
public abstract class ExpressDelayConfirmTask extends BaseTask<BaseEntity> {

    public ExpressDelayConfirmTask(Context mContext) {
        super(mContext);
    }

    public String orderid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/delayConfirm?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        // The base request runs before orderid is added; with orderid null or empty, no order id
        // is sent at all.
        super.request(requestMap);

        if (!TextUtils.isEmpty(orderid)) {
            requestMap.put("orderid", orderid);
        }
    }
}
