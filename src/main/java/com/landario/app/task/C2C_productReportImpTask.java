/*
 * Reports a listing to c2c_product/report with a BaseEntity result; request adds cpid, reason and
 * addinfo after super.request, each only when it holds text.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productReportImpTask extends BaseImpTask<BaseEntity> {

    public String cpid;
    /**
     * Starts as "", which TextUtils.isEmpty treats like null, so reason is omitted until the
     * caller assigns text.
     */
    public String reason = "";
    public String addinfo;

    public C2C_productReportImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/report?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        if (!TextUtils.isEmpty(cpid)) {
            parameters.put("cpid", cpid);
        }

        if (!TextUtils.isEmpty(reason)) {
            parameters.put("reason", reason);
        }

        // addinfo is checked on its own, so it can be sent with or without a reason.
        if (!TextUtils.isEmpty(addinfo)) {
            parameters.put("addinfo", addinfo);
        }

    }

}
