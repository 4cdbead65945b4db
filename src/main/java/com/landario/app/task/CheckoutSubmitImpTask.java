/*
 * Submits itemid to checkout/submit and gets an OrderInfoEntity back; it differs from the
 * pre_submit task only in the endpoint.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OrderInfoEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CheckoutSubmitImpTask extends BaseImpTask<OrderInfoEntity> {

    public String itemid;

    public CheckoutSubmitImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "checkout/submit?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // Without itemid the map lacks the key, and nothing here blocks the request.
        if (!TextUtils.isEmpty(itemid))
            parameters.put("itemid", itemid);
    }

}
