/*
 * Fetches a return's details from returns/info as a ReturnEntity, placing orderid into the GET
 * parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ReturnEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 退货信息接口
 */
public abstract class ReturnsInfoTask extends BaseTask<ReturnEntity> {

	public ReturnsInfoTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "returns/info?";
	}

	public String orderid;// 订单id

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		// Added before the base requestGet is called, so the map handed to it already holds
		// orderid; the base result is returned unchanged.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		return super.requestGet(params);
	}
}
