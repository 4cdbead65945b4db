/*
 * Withdraws a return request through returns/cancel; the caller sets orderid and request() adds it
 * after the base parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 取消退货接口
 */
public abstract class ReturnsCancelTask extends BaseTask<BaseEntity> {

	public ReturnsCancelTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "returns/cancel?";
	}

	public String orderid;// 订单ID

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Left out when null or empty, so nothing then identifies the order.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
	}

}
