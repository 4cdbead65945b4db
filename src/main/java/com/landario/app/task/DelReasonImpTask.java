/*
 * Fetches reasons from report/reasons as a DelReasonEntity, with an optional type parameter that
 * request adds after super.request.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.DelReasonEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class DelReasonImpTask extends BaseImpTask<DelReasonEntity> {
    /**
     * 举报类型
     */
    public String type;

    public DelReasonImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "report/reasons?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // An unset or empty type sends no type key, leaving only the base parameters.
        if (!TextUtils.isEmpty(type)) {
            parameters.put("type", type);
        }
    }


}
