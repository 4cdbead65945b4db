/*
 * Confirms an order through order/confirm, returning a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderConfirmImpTask extends BaseImpTask<BaseEntity> {

    public String orderid;
    public OrderConfirmImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/confirm?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        // This is added after super.request, so it replaces any base entry under the same key. It
        // is skipped when orderid is null or empty.
        if(!TextUtils.isEmpty(orderid)){
            requestMap.put("orderid", orderid);
        }
    }

}
