/*
 * Submits shipping details for an order to express/create: orderid, logistics and the tracking
 * number, plus the recipient's name, phone and address. Each field is a public string the caller
 * sets before the request runs. Only non-empty fields reach the parameter map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 添加快递信息
 */
public abstract class ExpressCreateImpTask extends BaseImpTask<BaseEntity> {

    /**
     * Identifies the order the shipment belongs to.
     */
    public String orderid;
    public String logistics;
    public String number;
    public String fullname;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public String detail;

    public ExpressCreateImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/create?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, so any key added below replaces a base entry with the same
        // key.
        super.request(params);

        // Each field is checked on its own; if only district is empty, for example, the other
        // eight are sent and district is left out.
        if (!TextUtils.isEmpty(orderid))
            params.put("orderid",orderid);
        if (!TextUtils.isEmpty(logistics))
            params.put("logistics",logistics);
        if (!TextUtils.isEmpty(number))
            params.put("number", number);
        if (!TextUtils.isEmpty(fullname))
            params.put("fullname", fullname);
        if (!TextUtils.isEmpty(mobile))
            params.put("mobile", mobile);
        if (!TextUtils.isEmpty(province))
            params.put("province", province);
        if (!TextUtils.isEmpty(city))
            params.put("city", city);
        if (!TextUtils.isEmpty(district))
            params.put("district", district);
        if (!TextUtils.isEmpty(detail))
            params.put("detail",detail);
    }
}
