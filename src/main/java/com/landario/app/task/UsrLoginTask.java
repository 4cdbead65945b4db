package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LoginUserEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * Logs in with a mobile number and password fixed at construction.
 */
public abstract class UsrLoginTask extends BaseTask<LoginUserEntity> {
	private String mobile, pwd;

	public UsrLoginTask(Context context, String mobile, String pwd) {
		super(context);
        this.mobile = mobile;
        this.pwd = pwd;
	}
	
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/login?";
	}
	
	@Override
	protected void request(Map<String, String> pairs) {
		super.request(pairs);
		// Both values are put even when empty.
		pairs.put("mobile", mobile);
		pairs.put("password", pwd);
	}
	
}
