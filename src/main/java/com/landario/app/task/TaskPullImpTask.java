/*
 * Yields a BaseEntity and only supplies the "task/pull?" endpoint, with no parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

public abstract class TaskPullImpTask extends BaseImpTask<BaseEntity> {

	public TaskPullImpTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL +"task/pull?";
	}
}
