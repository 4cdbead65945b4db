/*
 * Reports a push message click to message/push_click. When set, the push field is UTF-8
 * URL-encoded and added to the query string, because BaseTask joins query values without encoding
 * them.
 */
package com.landario.library.base.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/***
 * 消息点击回传
 * */
public abstract class PushClickTask extends BaseTask<BaseEntity> {
	public String push;
	
	public PushClickTask(Context context) {
		super(context);
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> keys) {
		if (!TextUtils.isEmpty(push)) {
			try {
				// If encoding throws, push is left out and the request still goes ahead with the
				// base parameters.
				keys.put("push", URLEncoder.encode(push, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return super.requestGet(keys);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "message/push_click?";
	}

}
