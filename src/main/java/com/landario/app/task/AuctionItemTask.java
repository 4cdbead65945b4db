/*
 * Fetches auctionv2/item into an AuctionEntity, passing seriesid in the URL query rather than in
 * the request map.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionItemTask extends BaseTask<AuctionEntity> {
	public String seriesid;

	public AuctionItemTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "auctionv2/item?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		// Added before super.requestGet, so seriesid joins the token, client and version pairs;
		// when it is empty, the key is left out.
		if (!TextUtils.isEmpty(seriesid)) {
			params.put("seriesid", seriesid);
		}
		return super.requestGet(params);
	}

}
