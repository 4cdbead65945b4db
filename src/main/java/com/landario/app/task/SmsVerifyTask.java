/*
 * Checks an SMS code for a mobile number at sms/verify. Both values are fixed at construction and
 * are always added to the pairs, even when null or empty.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class SmsVerifyTask extends BaseTask<com.landario.app.bean.BaseEntity> {
    private String mobile, code;

	public SmsVerifyTask(Context context, String mobile, String code) {
		super(context);
        this.mobile = mobile;
        this.code = code;
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "sms/verify?";
	}

    @Override
    protected void request(Map<String, String> pairs) {
        // The base request runs first, and only then are mobile and code put into the same map.
        super.request(pairs);

        pairs.put("mobile", mobile);
        pairs.put("code", code);
    }
}
