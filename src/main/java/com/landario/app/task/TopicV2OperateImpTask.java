/*
 * Task yielding a BaseEntity from "topicV2/operate?"; act can be set from the TOP, BEST and DELETE
 * constants, and together with tid and an optional reason, request copies the non-empty values
 * into the map after the base request.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicV2OperateImpTask extends BaseImpTask<BaseEntity> {

	/** 置顶：top  加精best  删除del */
	public String act;
	public String tid;
	public String reason;

    public static final String TOP = "top";
    public static final String BEST = "best";
    public static final String DELETE = "del";

	public TopicV2OperateImpTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL +"topicV2/operate?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Each value is checked separately, so an unset act still sends tid and reason.
		if (!TextUtils.isEmpty(tid)) {
			params.put("tid", tid);
		}
		if (!TextUtils.isEmpty(act)) {
			params.put("act", act);
		}
		if (!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
	}

}
