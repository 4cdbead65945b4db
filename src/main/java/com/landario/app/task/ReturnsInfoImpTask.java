/*
 * Fetches a ReturnEntity from returns/info, adding orderid to the parameters when it is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ReturnEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsInfoImpTask extends BaseImpTask<ReturnEntity> {

    public ReturnsInfoImpTask(Context context) {
        super(context);
    }

    public String orderid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/info?";
    }

    /**
     * orderid is placed before the base requestGet runs, and the map that call returns is passed
     * back unchanged.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
        return super.requestGet(params);
    }
}
