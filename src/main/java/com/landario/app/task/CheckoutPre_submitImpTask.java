/*
 * Asks checkout/pre_submit for an OrderInfoEntity for one item; request adds itemid after
 * super.request has filled the map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OrderInfoEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CheckoutPre_submitImpTask extends BaseImpTask<OrderInfoEntity> {

    public String itemid;

    public CheckoutPre_submitImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "checkout/pre_submit?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // itemid is optional at this level, so a null or empty value just leaves the key out.
        if (!TextUtils.isEmpty(itemid))
            parameters.put("itemid", itemid);
    }

}
