/*
 * Calls user/bind_mobile with two password fields in the request map and hands the BaseEntity
 * reply to the subclass.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class BindMobilePwdTask extends BaseTask<BaseEntity> {
	public String password2;
	public String password;

	public BindMobilePwdTask(Context context) {
		super(context);
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Both keys are put with no empty check, so a null password is still sent as a key.
		params.put("password2", password2);
		params.put("password", password);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/bind_mobile?";
	}
}
