/*
 * Sends the shipping details of a returned item to returns/express: orderid, the carrier name in
 * logistics and the tracking number, with the reply read as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 退货物流信息接口
 */
public abstract class ReturnsExpressTask extends BaseTask<BaseEntity> {

	public ReturnsExpressTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "returns/express?";
	}

	public String orderid;// 订单id
	public String number;// 物流单号
	public String logistics;// 物流名称

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		// Each of the three is optional and skipped when null or empty.
		if (!TextUtils.isEmpty(logistics)) {
			params.put("logistics", logistics);
		}
		if (!TextUtils.isEmpty(number)) {
			params.put("number", number);
		}
	}
}
