/*
 * Sends a pre-submit for buying an item to checkout/pre_submit and parses the order details as an
 * OrderInfoEntity. itemid must be set before the request runs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OrderInfoEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 购买预提交
 */
public abstract class CheckoutPre_submitTask extends BaseTask<OrderInfoEntity> {

    public String itemid;

    public CheckoutPre_submitTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "checkout/pre_submit?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // An empty itemid is not sent, which leaves the request without an item.
        if(!TextUtils.isEmpty(itemid)){
            param.put("itemid", itemid);
        }
    }

}
