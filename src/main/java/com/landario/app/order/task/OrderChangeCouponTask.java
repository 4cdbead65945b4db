/*
 * Builds the parameters for replacing one coupon with another on an order, using the
 * order/changeCoupon endpoint. The class is abstract, so each request is made through a subclass
 * that has set the public fields.
 */
package com.landario.app.order.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class OrderChangeCouponTask extends BaseImpTask<BaseEntity> {

    public String orderid;

    public String old_scid;

    public String new_scid;

    public OrderChangeCouponTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "order/changeCoupon?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The parent's parameters go in first. Each id is added only when non-empty, so if, say,
        // new_scid is null, the request carries just orderid and old_scid.
        super.request(params);
        if (!TextUtils.isEmpty(orderid))
        {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(old_scid))
        {
            params.put("old_scid", old_scid);
        }
        if (!TextUtils.isEmpty(new_scid))
        {
            params.put("new_scid", new_scid);
        }
    }
}
