/*
 * Requests the favorites list from "weipai/favorites", paged and optionally filtered by type, and
 * parses it as MicAuctionListEntity.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WeipaiFavoritesTask extends
		BaseImpTask<MicAuctionListEntity> {

	public WeipaiFavoritesTask(Context context) {
		super(context);
	}

	public String type;
	public String page;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "weipai/favorites?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		// Both values are passed through unchanged and left out when null or empty.
		if (!TextUtils.isEmpty(type)) {
			map.put("type", type);
		}

		if (!TextUtils.isEmpty(page)) {
			map.put("page", page);
		}

		return super.requestGet(map);
	}
}
