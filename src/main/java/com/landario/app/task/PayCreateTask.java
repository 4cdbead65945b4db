/*
 * Creates a payment charge for an order at pay/create, returning a Charge. The caller sets
 * orderid, channel and optionally an AddressBean; request() copies them into the parameters after
 * the base task has filled its own.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class PayCreateTask extends BaseTask<Charge> {

    public PayCreateTask(Context ctx) {
        super(ctx);
    }

    public String orderid;// 订单ID
    public String channel;// 支付渠道
    /**
     * Shipping address whose parts are sent as separate flat keys; may be left null.
     */
    public AddressBean bean;

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        if (!TextUtils.isEmpty(orderid)) params.put("orderid", orderid);
        if (!TextUtils.isEmpty(channel)) params.put("channel", channel);
        // With no bean no address keys are sent; with one, each of fullname, detail, mobile,
        // province, city and district is added only if non-empty, so a partial address sends only
        // its filled parts.
        if (null != bean) {
            if (!TextUtils.isEmpty(bean.fullname)) {
                params.put("fullname", bean.fullname);
            }
            if (!TextUtils.isEmpty(bean.detail)) {
                params.put("detail", bean.detail);
            }
            if (!TextUtils.isEmpty(bean.mobile)) {
                params.put("mobile", bean.mobile);
            }
            if (!TextUtils.isEmpty(bean.province)) {
                params.put("province", bean.province);
            }
            if (!TextUtils.isEmpty(bean.city)) {
                params.put("city", bean.city);
            }
            if (!TextUtils.isEmpty(bean.district)) {
                params.put("district", bean.district);
            }

        }
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "pay/create?";
    }
}
