/*
 * Loads ReasonEntity results from returns/reasons, narrowed by the optional orderid and type.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ReasonEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReturnsReasonsImpTask extends BaseImpTask<ReasonEntity> {

    public ReturnsReasonsImpTask(Context context) {
        super(context);
    }

    public String orderid;
    public String type;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "returns/reasons?";
    }

    /**
     * Both keys are added only when non-empty, before delegating to the base requestGet. With
     * neither set, this class adds no parameters.
     */
    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        return super.requestGet(params);
    }
}
