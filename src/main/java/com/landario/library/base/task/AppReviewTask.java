/*
 * Calls the task/app_review endpoint and parses the reply as a BaseEntity. When set, the public
 * action field is added to the query string.
 */
package com.landario.library.base.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AppReviewTask extends BaseTask<BaseEntity> {

	public String action;

	public AppReviewTask(Context context) {
		super(context);
	}


	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "task/app_review?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> keys) {
		// A null or empty action is left out, so the query then has only the base values: token,
		// client, version and poi.
		if (!TextUtils.isEmpty(action)) {
			keys.put("action", action);
		}
		return super.requestGet(keys);
	}
}
