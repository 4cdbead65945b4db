package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LoginUserEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * Logs in with a user name and password fixed at construction.
 */
public abstract class UsrLoginTask extends BaseTask<LoginUserEntity> {
	private String userName, pwd;

	public UsrLoginTask(Context context, String userName, String pwd) {
		super(context);
        this.userName = userName;
        this.pwd = pwd;
	}
	
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/login?";
	}
	
	@Override
	protected void request(Map<String, String> pairs) {
		super.request(pairs);
		// The user name is sent under the key "mobile". Both values are put even when empty.
		pairs.put("mobile", userName);
		pairs.put("password", pwd);
	}
	
}
