/*
 * Requests the main listing from "weipai" with up to eight optional filter and sort settings, and
 * parses the results as MicAuctionListEntity.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WeipaiImpTask extends BaseImpTask<MicAuctionListEntity> {

	public WeipaiImpTask(Context context) {
		super(context);
	}

	/**
	 * Callers set any of these public fields before the request map is built. Any field left null
	 * or empty is absent from the query.
	 */
	public String type;
	public String classId;
	public String sortKey;
	public String sortBy;
	public String page;
	public String uptime;
	public String filter;
	public String productType;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "weipai?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		// Several field names differ from their query keys: classId becomes classid, sortKey
		// becomes sk, sortBy becomes sb and productType becomes product_type.
		if (!TextUtils.isEmpty(type)) {
			map.put("type", type);
		}

		if (!TextUtils.isEmpty(classId)) {
			map.put("classid", classId);
		}

		if (!TextUtils.isEmpty(sortKey)) {
			map.put("sk", sortKey);
		}

		if (!TextUtils.isEmpty(sortBy)) {
			map.put("sb", sortBy);
		}

		if (!TextUtils.isEmpty(page)) {
			map.put("page", page);
		}

		if (!TextUtils.isEmpty(uptime)) {
			map.put("uptime", uptime);
		}
		
		if (!TextUtils.isEmpty(filter)) {
			map.put("filter", filter);
		}
		
		if (!TextUtils.isEmpty(productType)) {
			map.put("product_type", productType);
		}
		return super.requestGet(map);
	}
}
