/*
 * Fetches a page of c2c_comment/lists into a CommentsEntity, passing page, type and cpid in the
 * URL query through requestGet.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentsEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2c_commentListsTask extends BaseTask<CommentsEntity> {
	public String page;
	public String type;
	public String cpid;

	public C2c_commentListsTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "c2c_comment/lists?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		// Each non-empty value joins the base token, client and version map, so with page "2" and
		// cpid set the URL ends in five key=value& pairs in HashMap order.
		if (!TextUtils.isEmpty(page)) {
			params.put("page", page);
		}
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		if (!TextUtils.isEmpty(cpid)) {
			params.put("cpid", cpid);
		}
		return super.requestGet(params);
	}
}
