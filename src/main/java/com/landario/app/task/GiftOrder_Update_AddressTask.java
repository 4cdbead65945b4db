/*
 * Updates the shipping address of a gift order through gift/order_update_address, flattening an
 * AddressBean into separate parameters. It extends BaseTask directly. The caller sets orderid and
 * address before the request runs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 更新收货地址
 */
public abstract class GiftOrder_Update_AddressTask extends BaseTask<BaseEntity> {

    public String orderid;
    public AddressBean address;

    public GiftOrder_Update_AddressTask(Context context) {
        super(context);
    }
    
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "gift/order_update_address?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, so the keys below take precedence over base entries with
        // the same key.
        super.request(params);
        if (!TextUtils.isEmpty(orderid))
            params.put("orderid",orderid);
        // A null address sends only orderid. Otherwise each of the six address parts is added only
        // when non-empty, so a bean with just city set sends city alone.
        if (address != null) {
            if (!TextUtils.isEmpty(address.fullname))
                params.put("fullname", address.fullname);
            if (!TextUtils.isEmpty(address.mobile))
                params.put("mobile", address.mobile);
            if (!TextUtils.isEmpty(address.province))
                params.put("province", address.province);
            if (!TextUtils.isEmpty(address.city))
                params.put("city",address.city);
            if (!TextUtils.isEmpty(address.district))
                params.put("district",address.district);
            if (!TextUtils.isEmpty(address.detail))
                params.put("detail",address.detail);
        }
    }

}
