/*
 * Sends the express/create call with the order id, logistics company, tracking number and
 * recipient address fields as parameters, and expects a plain BaseEntity back. Callers fill the
 * public fields, and request then copies each set one into the parameter map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 填写/修改收货地址接口
 * orderid 订单id
 * logistics 物流公司id
 * number 物流单号
 * fullname 订单收货人
 * mobile 订单收货人电话
 * province 收货省
 * city 收货市
 * district 收货区
 * detail 详细地址
 */
public abstract class ExpressCreateTask extends BaseTask<BaseEntity> {

    public ExpressCreateTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "express/create?";
    }

    @Override
    protected void request(Map<String, String> requestMap) {
        // BaseTask.request runs first and the fields are put afterwards, so none of these keys are
        // in the map while the base method handles it.
        super.request(requestMap);


        // Each of the nine fields is copied only when it is non-null and non-empty; a field left
        // unset is omitted rather than sent as an empty value.
        if (!TextUtils.isEmpty(orderid)) {
            requestMap.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(logistics)) {
            requestMap.put("logistics", logistics);
        }
        if (!TextUtils.isEmpty(number)) {
            requestMap.put("number", number);
        }
        if (!TextUtils.isEmpty(fullname)) {
            requestMap.put("fullname", fullname);
        }
        if (!TextUtils.isEmpty(mobile)) {
            requestMap.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(province)) {
            requestMap.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            requestMap.put("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            requestMap.put("district", district);
        }
        if (!TextUtils.isEmpty(detail)) {
            requestMap.put("detail", detail);
        }
    }

    public String orderid;

    public String logistics;

    public String number;

    public String fullname;

    public String mobile;

    public String province;

    public String city;

    public String district;

    public String detail;
}
