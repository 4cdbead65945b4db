/*
 * Sends Weibo binding data to user/weibo_bind and parses the reply as a BindWeiboEntity. Callers
 * set the public fields before running a request. request() copies each non-empty field into the
 * parameter map after the base class adds poi, and any field left unset or empty is left out.
 */
package com.landario.library.base.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BindWeiboEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class BindWeiboTask extends BaseTask<BindWeiboEntity> {

	public String code;
	
	public String access_token;
	
	public String openid;
	
	public String expires_in;
	
	public String refresh_token;
	
	public String unbind;

	public BindWeiboTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/weibo_bind?";
	}
	
	@Override
	protected void request(Map<String, String> keys) {
		// Calling super first keeps the poi value. The fields below go into the same map that
		// GsonRequest receives as its parameters.
		super.request(keys);
		if (!TextUtils.isEmpty(code)) {
			keys.put("code", code);
		}
		if (!TextUtils.isEmpty(access_token)) {
			keys.put("access_token", access_token);
		}
		if (!TextUtils.isEmpty(openid)) {
			keys.put("openid", openid);
		}
		if (!TextUtils.isEmpty(expires_in)) {
			keys.put("expires_in", expires_in);
		}
		if (!TextUtils.isEmpty(refresh_token)) {
			keys.put("refresh_token", refresh_token);
		}
		if (!TextUtils.isEmpty(unbind)) {
			keys.put("unbind", unbind);
		}
	}
}
