package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LabelEntity;
import com.landario.app.utils.Constants;

/**
 * 推荐标签
 */
public abstract class RecTagTask extends BaseTask<LabelEntity> {
	public RecTagTask(Context ctx) {
		super(ctx);
	}

	/**
	 * Adds no parameters of its own; only the endpoint path is set.
	 */
	@Override
	protected String getRequestUrl() {
		return Constants.apiUrl + "tag/recommend?";
	}
}
