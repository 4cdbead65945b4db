/*
 * Same shape as the avatar task but for user/background. It fixes the endpoint and the
 * QiNiuTokenEntity result type and sends no extra parameters.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

public abstract class UserBackgroundTask extends BaseTask<com.landario.app.bean.QiNiuTokenEntity> {

	public UserBackgroundTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/background?";
	}

}
