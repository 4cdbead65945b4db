/*
 * Requests product categories from "c2c_product/category", with an optional type filter.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productCategoryImpTask extends
		BaseImpTask<AuctionCategoryEntity> {

	public C2C_productCategoryImpTask(Context context) {
		super(context);
	}

	public String type;
	
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "c2c_product/category?";
	}
	
	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		// type is added only when non-empty; otherwise this class adds no query values.
		if (!TextUtils.isEmpty(type)) {
			map.put("type", type);
		}
		
		return super.requestGet(map);
	}
}
