/*
 * Calls user/weibo_bind and parses the reply into a BindWeiboEntity. request sends only the
 * non-empty values among code, access_token, openid, expires_in, refresh_token and unbind.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BindWeiboEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class BindWeiboTask extends BaseTask<BindWeiboEntity>{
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
	protected void request(Map<String, String> params) {
		super.request(params);
		// Each value goes out under a key equal to its field name, and a null or empty value
		// leaves that key out, so a caller can set only the fields it needs, such as just unbind.
		if(!TextUtils.isEmpty(code))
			params.put("code", code);
		if(!TextUtils.isEmpty(access_token))
			params.put("access_token", access_token);
		if(!TextUtils.isEmpty(openid))
			params.put("openid", openid);
		if(!TextUtils.isEmpty(expires_in))
			params.put("expires_in", expires_in);
		if(!TextUtils.isEmpty(refresh_token))
			params.put("refresh_token", refresh_token);
		if(!TextUtils.isEmpty(unbind))
			params.put("unbind", unbind);
	}
}
