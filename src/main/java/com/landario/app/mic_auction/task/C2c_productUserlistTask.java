/*
 * Requests a product list from "c2c_product/userlist" with optional page, type and status filters.
 * Like ActivityListsTask, it extends BaseTask instead of BaseImpTask.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2c_productUserlistTask extends BaseTask<MicAuctionListEntity> {

	public C2c_productUserlistTask(Context context) {
		super(context);
	}

	public String page;
	public String type;
	public String status;
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "c2c_product/userlist?";
	}
	
	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		// Each of the three values is sent under its own field name and skipped when null or
		// empty.
		if (!TextUtils.isEmpty(page)) {
			map.put("page", page);
		}
		
		if (!TextUtils.isEmpty(type)) {
			map.put("type", type);
		}
		
		if (!TextUtils.isEmpty(status)) {
			map.put("status", status);
		}
		
		return super.requestGet(map);
	}

}
