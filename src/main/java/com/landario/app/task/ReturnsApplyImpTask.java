/*
 * Opens a return through returns/apply, sending orderid, reason, message and pics, each only when
 * it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsApplyImpTask extends BaseImpTask<BaseEntity> {

    public ReturnsApplyImpTask(Context context) {
        super(context);
    }

    public String orderid;
    public String reason;
    public String message;
    public String pics;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/apply?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base request fills the map first and these four fields follow. An unset orderid just
        // leaves that key out; nothing here fails.
        super.request(params);

        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
    }
}
