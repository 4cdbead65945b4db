/*
 * Loads the list of return reasons from returns/reasons as a ReasonEntity, passing orderid and the
 * application type as GET parameters when they are set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ReasonEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 退货原因接口
 */
public abstract class ReturnsReasonsTask extends BaseTask<ReasonEntity> {

	public ReturnsReasonsTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "returns/reasons?";
	}

	public String orderid;// 订单ID
	public String type;// 申请类型

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		// Both keys go into the map before super.requestGet, and either is omitted when null or
		// empty.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		return super.requestGet(params);
	}

}
