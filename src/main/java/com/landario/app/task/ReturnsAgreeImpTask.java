/*
 * Answers a return through returns/agree. Five string fields and an optional AddressBean are
 * flattened into one parameter map, and each value is added only when it holds text. The address
 * is spread into separate province, city, district, detail, fullname and mobile entries, and
 * nothing stops a caller from sending an addrid and an address together.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsAgreeImpTask extends BaseImpTask<BaseEntity> {

    public ReturnsAgreeImpTask(Context context) {
        super(context);
    }

    public String orderid;
    public String isagree;
    public String message;
    public String pics;
    public String addrid;
    /**
     * May be null, in which case none of the six address keys are sent.
     */
    public AddressBean addressBean;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/agree?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in before the fields of this task.
        super.request(params);

        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(isagree)) {
            params.put("isagree", isagree);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
        if (!TextUtils.isEmpty(addrid)) {
            params.put("addrid", addrid);
        }
        // Each address part is checked on its own. A bean with only city and mobile set yields
        // just those two keys.
        if (addressBean != null) {
            if (!TextUtils.isEmpty(addressBean.province)) {
                params.put("province", addressBean.province);
            }
            if (!TextUtils.isEmpty(addressBean.city)) {
                params.put("city", addressBean.city);
            }
            if (!TextUtils.isEmpty(addressBean.district)) {
                params.put("district", addressBean.district);
            }
            if (!TextUtils.isEmpty(addressBean.detail)) {
                params.put("detail", addressBean.detail);
            }
            if (!TextUtils.isEmpty(addressBean.fullname)) {
                params.put("fullname", addressBean.fullname);
            }
            if (!TextUtils.isEmpty(addressBean.mobile)) {
                params.put("mobile", addressBean.mobile);
            }
        }
    }
}
