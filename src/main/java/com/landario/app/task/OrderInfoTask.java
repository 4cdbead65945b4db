/*
 * Fetches order details from order/infov2 as a NewOrderInfoEntity, passing orderid through the GET
 * parameter path rather than through request().
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 订单信息接口
 */
public abstract class OrderInfoTask extends BaseTask<NewOrderInfoEntity> {

	public OrderInfoTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "order/infov2?";
	}

	public String orderid;

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		// orderid goes into the map before the base requestGet runs, so it is already present in
		// what the base receives; the base result is returned as is.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		return super.requestGet(params);
	}

}
