/*
 * Confirms a return as complete at returns/confirm, sending the caller-set orderid after the base
 * parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 确认完成退货
 */
public abstract class ReturnsConfirmTask extends BaseTask<BaseEntity> {

	public ReturnsConfirmTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "returns/confirm?";
	}

	public String orderid; // 订单ID

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// A null or empty orderid is not sent; the request is still built without it.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
	}

}
