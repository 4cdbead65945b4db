/*
 * Fetches SearchTagEntity results from search/tag, passing q as a URL-encoded query value only
 * when it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.SearchTagEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchTagTask extends BaseTask<SearchTagEntity> {
	public String q;

	public SearchTagTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "search/tag?";
	}

	@Override
	protected Map<String, String> requestGet(Map<String, String> pairs) {
		if (!TextUtils.isEmpty(q)) {
			try {
				// As in the navbar search, q is overwritten with its encoded form, so "x&y" goes
				// out as "x%26y". A failed encode leaves q unchanged, and it is still put.
				q = URLEncoder.encode(q, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pairs.put("q", q);
		}
		return super.requestGet(pairs);
	}
}
