/*
 * Calls auctionv2/remind for a series; the subclass handles the BaseEntity reply.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionRemindTask extends BaseTask<BaseEntity> {
	public String seriesid;

	public AuctionRemindTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "auctionv2/remind?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// seriesid goes into the request map, not the URL query, and only when it is non-empty.
		if (!TextUtils.isEmpty(seriesid)) {
			params.put("seriesid", seriesid);
		}
	}
}
