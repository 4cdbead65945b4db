/*
 * Builds the parameters for a price-change request on one order, sent to the order/bargain
 * endpoint under the shared API base URL. Callers set the three public fields before the request
 * runs, and since the class is abstract each request is made through a subclass.
 */
package com.landario.app.order.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderBargainImpTask extends BaseImpTask<BaseEntity>{

    public String orderid;

    public String oldprice;

    public String newprice;

    public OrderBargainImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/bargain?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base parameters go in first. Each field below is added only when non-empty, so a
        // null or empty field is left out of the request rather than sent blank.
        super.request(params);
        if (!TextUtils.isEmpty(orderid))
        {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(oldprice))
        {
            params.put("oldprice", oldprice);
        }
        if (!TextUtils.isEmpty(newprice))
        {
            params.put("newprice", newprice);
        }

    }

}
