/*
 * Calls auctionv2/itemup for one item and parses the reply into an AuctionUpBean.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionUpBean;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionItemUpTask extends BaseTask<AuctionUpBean> {
	public String itemid;

	public AuctionItemUpTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "auctionv2/itemup?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// itemid goes into the request map, not the URL, and only when it is non-empty.
		if (!TextUtils.isEmpty(itemid)) {
			params.put("itemid", itemid);
		}
	}
}
