/*
 * Submits a purchase of one item to checkout/submit and parses the resulting order as an
 * OrderInfoEntity. It builds its parameters the same way as the pre-submit task.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OrderInfoEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 购买
 */
public abstract class CheckoutSubmitTask extends BaseTask<OrderInfoEntity> {

    public String itemid;

    public CheckoutSubmitTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "checkout/submit?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // itemid is added after the base parameters and only when non-empty.
        if(!TextUtils.isEmpty(itemid)){
            param.put("itemid", itemid);
        }
    }
}
