/*
 * Fetches recommended tags from tag/recommend as a LabelEntity; it adds no parameters, so the
 * request carries only what the base task supplies.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LabelEntity;
import com.landario.library.util.Constants;

/**
 * 推荐标签
 */
public abstract class RecTagTask extends BaseTask<LabelEntity> {
	public RecTagTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "tag/recommend?";
	}
}
