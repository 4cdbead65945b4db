/*
 * Asks user/recommend2follow for users suggested to follow, parsed as a SearchUsrEntity, with no
 * parameters added here.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SearchUsrEntity;
import com.landario.library.util.Constants;

public abstract class RecFollowTask extends BaseTask<SearchUsrEntity> {

	public RecFollowTask(Context ctx) {
		super(ctx);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL+"user/recommend2follow?";
	}
}
