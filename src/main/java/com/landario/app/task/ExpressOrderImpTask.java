/*
 * Queries express/order for an order's delivery tracking and yields an ExpressEntity, passing
 * orderid and an optional type.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ExpressEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 查询快递信息
 */
public abstract class ExpressOrderImpTask extends BaseImpTask<ExpressEntity> {

    public String orderid;
    public String type;

    public ExpressOrderImpTask(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // Keys are added only when non-empty and before super.requestGet runs, so the shared
        // parameters are layered on afterwards.
        if (!TextUtils.isEmpty(orderid))
            params.put("orderid",orderid);
        if (!TextUtils.isEmpty(type))
            params.put("type",type);
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/order?";
    }

}
