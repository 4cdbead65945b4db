/*
 * Calls topic/weibo_share and returns a BindWeiboEntity. Up to six caller-set values are sent:
 * type, postid, access_token, openid, refresh_token and expires_in. request calls the base version
 * first and then adds them.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BindWeiboEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WeiboShareTask extends BaseTask<BindWeiboEntity> {

	public WeiboShareTask(Context context) {
		super(context);
	}

	public String type, postid, access_token, openid, refresh_token, expires_in;
	
	@Override
	protected void request(Map<String, String> pairs) {
		super.request(pairs);
		
		// Each value is checked alone, so a partial set goes out as given. For example, with only
		// postid "9" set, the request carries just postid=9.
		if(!TextUtils.isEmpty(type)) pairs.put("type", type);
		if(!TextUtils.isEmpty(postid)) pairs.put("postid", postid);
		if(!TextUtils.isEmpty(access_token)) pairs.put("access_token", access_token);
		if(!TextUtils.isEmpty(openid)) pairs.put("openid", openid);
		if(!TextUtils.isEmpty(refresh_token)) pairs.put("refresh_token", refresh_token);
		if(!TextUtils.isEmpty(expires_in)) pairs.put("expires_in", expires_in);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "topic/weibo_share?";
	}

}
