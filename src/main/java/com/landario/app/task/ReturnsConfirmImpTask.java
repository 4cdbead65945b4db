/*
 * Confirms a return through returns/confirm for the order in orderid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsConfirmImpTask extends BaseImpTask<BaseEntity> {

    public ReturnsConfirmImpTask(Context context) {
        super(context);
    }

    public String orderid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/confirm?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, then orderid only if it holds text; nothing here rejects a
        // missing id.
        super.request(params);

        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
    }
}
