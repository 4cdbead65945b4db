/*
 * Registers push details at message/push_connect, sending device id, user id and vender only when
 * each is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class BindPushMsgTask extends BaseTask<BaseEntity> {
	/**
	 * The empty defaults mean that unset fields fail the isEmpty checks in request and are left
	 * out.
	 */
	public String deviceId = "";
	public String userId = "";
	public String vender = "";

	public BindPushMsgTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "message/push_connect?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// deviceId maps to the key deviceid and userId to userid, while vender keeps its own name.
		if (!TextUtils.isEmpty(deviceId)) {
			params.put("deviceid", deviceId);
		}
		if (!TextUtils.isEmpty(userId)) {
			params.put("userid", userId);
		}
		if (!TextUtils.isEmpty(vender)) {
			params.put("vender",vender);
		}
	}
}
