/*
 * Builds the order/cancel request: the caller sets orderid, and request() adds it to the
 * parameters the base task has already filled, with the reply read as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 取消订单请求
 */
public abstract class OrderCancelTask extends BaseTask<BaseEntity> {

    public OrderCancelTask(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/cancel?";
    }

    public String orderid;// 订单ID

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // A null or empty orderid is simply omitted, and the request still goes out without it.
        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
    }

}
