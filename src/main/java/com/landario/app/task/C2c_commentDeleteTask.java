/*
 * Calls c2c_comment/delete for one comment and hands the BaseEntity reply to the subclass.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2c_commentDeleteTask extends BaseTask<BaseEntity> {
	public String ccid;

	public C2c_commentDeleteTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "c2c_comment/delete?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// ccid goes into the request map only when it is non-empty; otherwise the request carries
		// just BaseTask's query pairs.
		if (!TextUtils.isEmpty(ccid)) {
			params.put("ccid", ccid);
		}
	}
}
