/*
 * Cancels an order through order/cancel and returns a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderCancelImpTask extends BaseImpTask<BaseEntity> {

    public String orderid;
    public OrderCancelImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/cancel?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // orderid is added after super.request, and only when non-empty, so with an empty id the
        // call is sent without it.
        if(!TextUtils.isEmpty(orderid)){
            requestMap.put("orderid", orderid);
        }
    }
}
