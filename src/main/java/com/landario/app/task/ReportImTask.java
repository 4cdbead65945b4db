/*
 * Sends a report to report/im with touid and content, each added to the parameters only when
 * non-empty, after the base task fills its own.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportImTask extends BaseTask<BaseEntity> {

	public ReportImTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "report/im?";
	}

	public String touid;
	public String content;

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// If touid is unset the request reaches the server without a target user.
		if (!TextUtils.isEmpty(touid)) {
			params.put("touid", touid);
		}
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
	}

}
