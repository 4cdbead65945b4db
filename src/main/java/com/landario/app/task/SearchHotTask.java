/*
 * Fetches hot search entries from search/hot as a NodeEntity, adding no request parameters of its
 * own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.NodeEntity;
import com.landario.library.util.Constants;

public abstract class SearchHotTask extends BaseTask<NodeEntity> {
	public SearchHotTask(Context ctx) {
		super(ctx);
	}
	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL+"search/hot?";
	}
}
