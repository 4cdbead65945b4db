/*
 * Requests a QiNiuTokenEntity from user/avatar. The class adds no parameters and only fixes the
 * endpoint and result type.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

public abstract class UserAvatarTask extends BaseTask<com.landario.app.bean.QiNiuTokenEntity> {

	public UserAvatarTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/avatar?";
	}

}
