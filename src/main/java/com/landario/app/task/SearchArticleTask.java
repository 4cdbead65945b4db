/*
 * Searches articles at search/article, sending the query as q, an optional term and a page number
 * as GET parameters.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.ArticleEntity;
import com.landario.library.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class SearchArticleTask extends BaseTask<ArticleEntity> {


	public SearchArticleTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL+"search/article?";
	}

	public String key;
	public String term;
	public String page;

	@Override
	protected Map<String, String> requestGet(Map<String, String> params) {
		try {
			// key and term are checked only for null, so an empty string is still sent; the
			// UTF-8-encoded value also replaces the field itself.
			if (key != null) {
				key = URLEncoder.encode(key,"UTF-8");
				params.put("q", key);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (term != null) {
				term = URLEncoder.encode(term,"UTF-8");
				params.put("term", term);
			}
		} catch (UnsupportedEncodingException e) {
		}
		// page, by contrast, is dropped when empty.
		if (!TextUtils.isEmpty(page)) {
			params.put("page", page);
		}
		return super.requestGet(params);
	}
}
