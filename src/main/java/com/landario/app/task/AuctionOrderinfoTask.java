/*
 * Abstract BaseTask that fetches one order's detail as an AuctionOrderInfoEntity from the API base
 * followed by auction/orderinfo?. Callers set orderid before the request runs so that requestGet
 * can add it to the GET parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionOrderInfoEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionOrderinfoTask extends BaseTask<AuctionOrderInfoEntity> {
	public String orderid;

	public AuctionOrderinfoTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(Constants.API_BASE_URL).append(
				"auction/orderinfo?");
		return sBuilder.toString();
	}
	
	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		// A null or empty orderid adds no parameter, and the request goes out without it.
		if (!TextUtils.isEmpty(orderid)) {
			params.put("orderid", orderid);
		}
		return super.requestGet(params);
	}

}
