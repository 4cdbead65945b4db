/*
 * Resets the password at user/reset_password, sending the two values given to the constructor as
 * password and password2, with the reply read as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 重置密码
 */
public abstract class ResetPwdTask extends BaseTask<BaseEntity> {
	private String password1;
	private String password2;
	public ResetPwdTask(Context ctx,String password1,String password2) {
		super(ctx);
		this.password1 = password1;
		this.password2 = password2;
	}
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL+"user/reset_password?";
	}
	
	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// No emptiness or equality check is made here; both values are put as received.
		params.put("password", password1);
		params.put("password2", password2);
	}
}
