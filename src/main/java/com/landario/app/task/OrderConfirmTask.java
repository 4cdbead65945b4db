/*
 * Confirms receipt of an order through order/confirm; the caller sets orderid before request()
 * builds the parameters on top of the base ones.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 确认收货接口
 */
public abstract class OrderConfirmTask extends BaseTask<BaseEntity> {

	public OrderConfirmTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "order/confirm?";
	}

	public String orderid;// 订单ID

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Skipped when orderid is null or empty, leaving the request without an order reference.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
	}
}
