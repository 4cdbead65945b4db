/*
 * Sends a price offer for an item to auctionv2/offer and parses the reply into an
 * OfferPriceEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.OfferPriceEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AuctionOfferTask extends BaseTask<OfferPriceEntity> {
	public String itemid;
	public String price;

	public AuctionOfferTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "auctionv2/offer?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Each value is added to the request map only when non-empty, so an unset price leaves the
		// key out instead of sending it empty.
		if (!TextUtils.isEmpty(itemid)) {
			params.put("itemid", itemid);
		}
		if (!TextUtils.isEmpty(price)) {
			params.put("price", price);
		}
	}

}
