/*
 * Reports a push-notification click to message/push_click, sending the push field URL-encoded as a
 * GET parameter.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class PushClickTask extends BaseTask<BaseEntity> {

	public PushClickTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL+"message/push_click?";
	}
	public String push;

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		if (!TextUtils.isEmpty(push)) {
			try {
				// Encoded as UTF-8 before it goes into the map; if encoding throws, the trace is
				// printed and the push key is left out.
				params.put("push", URLEncoder.encode(push, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return super.requestGet(params);
	}
}
