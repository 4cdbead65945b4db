/*
 * Fetches the hot words and the guess-you-want suggestions as a SearchWordEntity. It adds no
 * request parameters of its own and only supplies the endpoint URL.
 */
package com.landario.app.search.task;

import android.content.Context;

import com.landario.app.search.bean.SearchWordEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

/**
 * 功能描述：搜索热词和猜你想要
 */
public abstract class SearchHotwordTask extends BaseImpTask<SearchWordEntity>{


	public SearchHotwordTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "search/hotword?";
	}
}
