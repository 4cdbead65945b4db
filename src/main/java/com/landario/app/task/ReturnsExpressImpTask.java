/*
 * Sends orderid, logistics and number for a return to returns/express.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsExpressImpTask extends BaseImpTask<BaseEntity> {

    public ReturnsExpressImpTask(Context context) {
        super(context);
    }

    public String orderid;
    public String logistics;
    public String number;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/express?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // After the base request, each of the three fields is added only when it is non-empty, so
        // any subset of them may be sent.
        super.request(params);

        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(logistics)) {
            params.put("logistics", logistics);
        }
        if (!TextUtils.isEmpty(number)) {
            params.put("number", number);
        }
    }
}
