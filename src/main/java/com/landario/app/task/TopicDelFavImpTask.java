/*
 * Task yielding a BaseEntity from "topic/del_fav?", adding the ids field to the map after the base
 * request has run.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/** ids 以 tids 参数提交 */
public abstract class TopicDelFavImpTask extends BaseImpTask<BaseEntity> {

	public String ids;

	public TopicDelFavImpTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL +"topic/del_fav?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Only null is filtered here, so an empty ids string is still sent.
		if (ids != null) {
			params.put("tids", ids);
		}
	}
}
