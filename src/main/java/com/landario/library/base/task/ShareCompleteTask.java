package com.landario.library.base.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * Reports a finished share: postid and type of the shared content, to = where it went
 * (wxfriend, wxcircle, qq, qzone, weibo).
 */
public abstract class ShareCompleteTask extends BaseTask<BaseEntity> {

	public String postid;
	public String to;
	public String type;

	public ShareCompleteTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "task/share?";
	}

	@Override
	protected void request(Map<String, String> keys) {
		super.request(keys);
		if (!TextUtils.isEmpty(postid)) {
			keys.put("postid", postid);
		}
		if (!TextUtils.isEmpty(to)) {
			keys.put("to", to);
		}
		if (!TextUtils.isEmpty(type)) {
			keys.put("type", type);
		}
	}
}
