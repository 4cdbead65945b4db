/*
 * Requests categories from "weipai/category", optionally limited to one class id and carrying the
 * addall flag.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WeipaiCategoryTask extends
		BaseImpTask<AuctionCategoryEntity> {

	public WeipaiCategoryTask(Context context) {
		super(context);
	}

	public String classId;
	public String addAll;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "weipai/category?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		// classId is sent as classid and addAll as addall, each only when non-empty.
		if (!TextUtils.isEmpty(classId)) {
			map.put("classid", classId);
		}
		
		if (!TextUtils.isEmpty(addAll)) {
			map.put("addall", addAll);
		}
		return super.requestGet(map);
	}
}
