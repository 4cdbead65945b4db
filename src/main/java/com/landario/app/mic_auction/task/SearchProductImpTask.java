/*
 * Runs a product search against "search/product" with an optional query, page, type and sort
 * settings, and parses the results as MicAuctionListEntity.
 */
package com.landario.app.mic_auction.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchProductImpTask extends
		BaseImpTask<MicAuctionListEntity> {

	public SearchProductImpTask(Context context) {
		super(context);
	}

	public String page;
	public String query;
	public String type;
	public String sortBy;
	public String sortKey;

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "search/product?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> map) {
		if (!TextUtils.isEmpty(page)) {
			map.put("page", page);
		}

		// The query is URL-encoded as UTF-8 and the encoded text replaces the field, e.g. "red
		// shoe" becomes "red+shoe". If the encoding were unsupported, the raw text would still be
		// sent.
		if (!TextUtils.isEmpty(query)) {
			
			try {
				query = URLEncoder.encode(query,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			map.put("q", query);
		}

		if (!TextUtils.isEmpty(type)) {
			map.put("type", type);
		}

		// The sort key and sort order are sent under the short names sk and sb.
		if (!TextUtils.isEmpty(sortKey)) {
			map.put("sk", sortKey);
		}

		if (!TextUtils.isEmpty(sortBy)) {
			map.put("sb", sortBy);
		}

		return super.requestGet(map);
	}
}
