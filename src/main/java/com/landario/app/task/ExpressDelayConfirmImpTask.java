/*
 * Asks express/delayConfirm to extend the receipt-confirmation time of one order, identified by
 * orderid, and yields a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 延迟收货时间
 */
public abstract class ExpressDelayConfirmImpTask extends BaseImpTask<BaseEntity> {

    public String orderid;

    public ExpressDelayConfirmImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/delayConfirm?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // orderid is added after the base parameters; when it is empty, the request carries no
        // order key at all.
        super.request(params);
        if (!TextUtils.isEmpty(orderid))
            params.put("orderid", orderid);
    }
}
