package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.utils.Constants;

/**
 * Returns a QiNiuTokenEntity for user/background. It adds no parameters beyond the base ones.
 */
public abstract class UserBackgroundTask extends BaseTask<com.landario.app.bean.QiNiuTokenEntity> {

	public UserBackgroundTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.apiUrl + "user/background?";
	}

}
