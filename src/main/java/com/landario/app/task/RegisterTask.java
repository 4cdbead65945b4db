/*
 * Registers an account at user/register with the username and password given to the constructor,
 * returning a LoginUserEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LoginUserEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class RegisterTask extends BaseTask<LoginUserEntity> {

	private String userName;
	private String pwd;

	public RegisterTask(Context context, String userName, String pwd) {
		super(context);
		this.userName = userName;
		this.pwd = pwd;
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL+"user/register?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Put without an emptiness check, so null or blank values reach the map as given.
		params.put("username", userName);
		params.put("password", pwd);
	}
}
