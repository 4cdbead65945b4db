/*
 * Requests the "activity/lists_v2" endpoint and adds page and type to the query when they are set.
 * Callers fill the public fields before the request map is built.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.mic_auction.modle.AuctionActivityEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ActivityListsTask extends BaseTask<AuctionActivityEntity> {

	public ActivityListsTask(Context context) {
		super(context);
	}

	public String page;
	public String type;
	
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "activity/lists_v2?";
	}
	
	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		
		// Null or empty values are left out of the map instead of being sent blank.
		if (!TextUtils.isEmpty(page)) {
			map.put("page", page);
		}
		
		if (!TextUtils.isEmpty(type)) {
			map.put("type", type);
		}
		
		return super.requestGet(map);
	}
}
