/*
 * Task yielding a BaseEntity from "topic/delete?"; request adds tid, rid and reason, each only
 * when non-empty, after the base request returns.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

//删除帖子
public abstract class TopicDeleteImpTask extends BaseImpTask<BaseEntity> {

	public String tid;
	public String rid;

	/** 删除理由 */
	public String reason;

	public TopicDeleteImpTask(Context context) {
		super(context);
		// They start as "" rather than null; either way the emptiness checks in request leave them
		// out until they are set.
		tid = "";
		rid = "";
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL +"topic/delete?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		if (!TextUtils.isEmpty(tid)) {
			params.put("tid", tid);
		}
		if (!TextUtils.isEmpty(rid)) {
			params.put("rid", rid);
		}
		if (!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
	}
}
