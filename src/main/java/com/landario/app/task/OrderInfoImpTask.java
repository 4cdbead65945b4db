/*
 * Loads one order's details as NewOrderInfoEntity from order/infov2.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderInfoImpTask extends BaseImpTask<NewOrderInfoEntity> {

    public String orderid;

    public OrderInfoImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/infov2?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> map) {
        // orderid is put before super.requestGet. With an empty id, the request goes out with no
        // order key.
        if(!TextUtils.isEmpty(orderid)){
            map.put("orderid", orderid);
        }
        return super.requestGet(map);
    }
}
