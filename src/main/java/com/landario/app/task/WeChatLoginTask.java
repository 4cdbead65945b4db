/*
 * Sends the code field to user/wechat_login and returns a WeChatEntity. code is added to the pairs
 * handed to the base requestGet only when it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.WeChatEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WeChatLoginTask extends BaseTask<WeChatEntity> {
	public String code;

	public WeChatLoginTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/wechat_login?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> pairs) {
		if (!TextUtils.isEmpty(code))
			pairs.put("code", code);
		return super.requestGet(pairs);
	}

}
