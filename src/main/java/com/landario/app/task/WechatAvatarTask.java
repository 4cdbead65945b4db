/*
 * Calls user/wechat_bind and returns a WeChatEntity, passing code and avatar when each is
 * non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.WeChatEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WechatAvatarTask extends BaseTask<WeChatEntity> {
	public String code, avatar;

	public WechatAvatarTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/wechat_bind?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> pairs) {
		// Both keys are put before delegating to the base requestGet, and each is checked on its
		// own. A non-empty avatar is therefore sent even when code is empty.
		if (!TextUtils.isEmpty(code))
			pairs.put("code", code);
		if (!TextUtils.isEmpty(avatar))
			pairs.put("avatar", avatar);
		return super.requestGet(pairs);
	}
}
