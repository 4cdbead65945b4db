/*
 * Reports a comment by posting its ccid to c2c_comment/report.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_commentReportImpTask extends BaseImpTask<BaseEntity> {

    public C2C_commentReportImpTask(Context context) {
        super(context);
    }

    public String ccid;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"c2c_comment/report"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // A null or empty ccid is left out, so the report then carries only the base parameters.
        if(!TextUtils.isEmpty(ccid)){
            params.put("ccid",ccid);
        }
    }
}
