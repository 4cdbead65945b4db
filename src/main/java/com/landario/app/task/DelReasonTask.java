/*
 * Fetches the list of report reasons from report/reasons as a DelReasonEntity, passing type when
 * it is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.DelReasonEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 举报原因
 */
public abstract class DelReasonTask extends BaseTask<DelReasonEntity> {

    public String type;

    public DelReasonTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "report/reasons?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);
        // type is sent through request, not requestGet. It goes in after the base parameters and
        // only when non-empty.
        if(!TextUtils.isEmpty(type)){
            param.put("type", type);
        }
    }
}
