/*
 * Files an appeal at report/appeal; the caller sets whichever of tid, rid, cid and reason apply,
 * and request() adds the non-empty ones after the base parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportAppealTask extends BaseTask<BaseEntity> {

	public ReportAppealTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "report/appeal?";
	}

	public String tid;
	public String rid ;
	public String cid ;   //评论id
	public String reason;  //申诉理由

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Each id is optional and independent: only those set to a non-empty string are sent.
		if (!TextUtils.isEmpty(tid)) {
			params.put("tid", tid);
		}
		if (!TextUtils.isEmpty(rid)) {
			params.put("rid", rid);
		}
		if (!TextUtils.isEmpty(cid)) {
			params.put("cid", cid);
		}
		if (!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
	}

}
