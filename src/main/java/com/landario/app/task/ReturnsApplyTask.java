/*
 * Applies for a return at returns/apply, sending the order id, the reason, a message and pictures
 * from public fields set before the request is built.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 申请退货接口
 */
public abstract class ReturnsApplyTask extends BaseTask<BaseEntity> {

	public ReturnsApplyTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "returns/apply?";
	}

	public String orderid;// 订单ID
	public String reason;// 退货原因
	public String message;// 退货说明
	public String pics;// 退货图片

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Each value is added only when non-empty, so an application without pictures carries no
		// pics key.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		if (!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
		if (!TextUtils.isEmpty(message)) {
			params.put("message", message);
		}
		if (!TextUtils.isEmpty(pics)) {
			params.put("pics", pics);
		}
	}
}
