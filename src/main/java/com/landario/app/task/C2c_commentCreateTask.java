/*
 * Posts a comment to c2c_comment/create and parses the reply into a CommentBean. Each of cpid,
 * type, content, tocid, reuid and pics is copied into the request map only when it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CommentBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2c_commentCreateTask extends BaseTask<CommentBean> {
	public String cpid;
	public String type;
	public String content;
	public String tocid;
	public String reuid;
	public String pics;

	public C2c_commentCreateTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "c2c_comment/create?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Unset fields are absent rather than sent empty; with only cpid and content set, the map
		// holds just those two keys.
		if (!TextUtils.isEmpty(cpid)) {
			params.put("cpid", cpid);
		}
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (!TextUtils.isEmpty(tocid)) {
			params.put("tocid", tocid);
		}
		if (!TextUtils.isEmpty(reuid)) {
			params.put("reuid", reuid);
		}
		if (!TextUtils.isEmpty(pics)) {
			params.put("pics", pics);
		}
	}
}
