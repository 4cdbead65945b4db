/*
 * Creates a payment through pay/create and types the response as Charge. orderid and channel are
 * added after the base entries. When an AddressBean is attached, its delivery fields are copied
 * into the same map under their own names.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class PayCreateImpTask extends BaseImpTask<Charge> {

    public String orderid;
    public String channel;

    /**
     * This is optional; when it is left null, no address keys are sent.
     */
    public AddressBean bean;

    public PayCreateImpTask(Context context) {
        super(context);
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        super.request(requestMap);
        if(!TextUtils.isEmpty(orderid)){
            requestMap.put("orderid", orderid);
        }
        if(!TextUtils.isEmpty(channel)){
            requestMap.put("channel", channel);
        }
        //如果探如送货地址，设置以下信息
        if(bean != null){
            // Each address part is checked separately, so a bean with only city set sends only
            // city.
            if(!TextUtils.isEmpty(bean.fullname)){
                requestMap.put("fullname", bean.fullname);
            }
            if(!TextUtils.isEmpty(bean.detail)){
                requestMap.put("detail", bean.detail);
            }
            if(!TextUtils.isEmpty(bean.mobile)){
                requestMap.put("mobile", bean.mobile);
            }
            if(!TextUtils.isEmpty(bean.province)){
                requestMap.put("province", bean.province);
            }
            if(!TextUtils.isEmpty(bean.city)){
                requestMap.put("city", bean.city);
            }
            if(!TextUtils.isEmpty(bean.district)){
                requestMap.put("district", bean.district);
            }
        }
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "pay/create?";
    }
}
