/*
 * Task yielding a BaseEntity from the "sms/verify?" endpoint; the mobile number and code are fixed
 * at construction and put into the map that request receives.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class SmsVerifyImpTask extends BaseImpTask<BaseEntity> {

    private String mobile;
    private String code;

    public SmsVerifyImpTask(Context context, String mobile, String code) {
        super(context);
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "sms/verify?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base request runs before these puts, and neither value is checked for null or
        // emptiness.
        super.request(params);
        params.put("mobile", mobile);
        params.put("code", code);
    }
}
