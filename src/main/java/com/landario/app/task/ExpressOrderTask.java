/*
 * Queries express/order for an order's logistics as an ExpressEntity, passing orderid and type as
 * query parameters when they are set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ExpressEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 订单物流信息接口
 * type 查询途径
 * orderid 订单号
 */
public abstract class ExpressOrderTask extends BaseTask<ExpressEntity> {

    public ExpressOrderTask(Context mContext) {
        super(mContext);
    }


    public String orderid;
    public String type;

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        // Both keys are optional and each goes in only if non-empty; they are added before the map
        // is handed to BaseTask.requestGet, so the map it receives already holds them.
        if (!TextUtils.isEmpty(orderid)) {
            requestMap.put("orderid", orderid);
        }

        if (!TextUtils.isEmpty(type)) {
            requestMap.put("type", type);
        }

        return super.requestGet(requestMap);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/order?";
    }
}
