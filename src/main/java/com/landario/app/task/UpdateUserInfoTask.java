/*
 * Sends profile fields to user/update_info and returns a UserInfo. Each field is optional, and
 * only the non-empty ones are sent.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.UserInfo;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UpdateUserInfoTask extends BaseTask<com.landario.app.bean.UserInfo> {
	public String username, wtp, local, oldpwd, password, password2;

	public UpdateUserInfoTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/update_info?";
	}

	@Override
	protected void request(Map<String, String> pairs) {
		super.request(pairs);

		if(!TextUtils.isEmpty(username)) pairs.put("username", username);
		if(!TextUtils.isEmpty(wtp)) pairs.put("wtp", wtp);
		if(!TextUtils.isEmpty(local)) pairs.put("local", local);
		// The three password values travel together. If any one of oldpwd, password or password2
		// is empty, none of them is sent, though the other fields still are.
		if(!TextUtils.isEmpty(oldpwd) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2)) {
			pairs.put("oldpwd", oldpwd);
			pairs.put("password", password);
			pairs.put("password2", password2);
		}
	}

}
