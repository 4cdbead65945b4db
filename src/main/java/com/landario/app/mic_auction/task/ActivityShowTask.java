/*
 * Requests one activity's details from "activity/show", sending the activity id as acid and an
 * optional page number.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.SeckillDetailEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ActivityShowTask extends BaseImpTask<SeckillDetailEntity> {
	
	public String activityId;
	public int page;

	public ActivityShowTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "activity/show?";
	}
	
	@Override
	protected Map<String, String> requestGet(Map map) {
		if (!TextUtils.isEmpty(activityId)) {
			map.put("acid", activityId);
		}
		
		// Page is an int, so 0 or a negative value leaves it out; page 3 is sent as the string
		// "3".
		if (page > 0) {
			map.put("page", "" + page);
		}
		return super.requestGet(map);
	}
}
