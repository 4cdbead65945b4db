/*
 * Submits a report to report/ with any of uid, tid, rid and cid as targets plus a category and a
 * reason; request() adds the fields after the base parameters and the reply is a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportTask extends BaseTask<BaseEntity> {

	public ReportTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "report/?";
	}

	/**
	 * All fields start as empty strings, so a field the caller never sets is skipped by the
	 * emptiness checks below, the same as null would be.
	 */
	public String uid = "";//user id
    public String rid  = "";
    public String tid  = "";
    public String cid  = "";//comment id
    public String category  = "";//举报类别
    public String reason  = "";//举报理由

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
	}

}
