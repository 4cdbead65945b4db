/*
 * Cancels a return through returns/cancel, identifying it by orderid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsCancelImpTask extends BaseImpTask<BaseEntity> {

    public ReturnsCancelImpTask(Context context) {
        super(context);
    }

    public String orderid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/cancel?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Adds orderid after the base parameters. When orderid is null or empty, the request is
        // sent without it.
        super.request(params);

        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
    }
}
