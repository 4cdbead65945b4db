/*
 * Reads a SettingEntity from user/setting. It adds no parameters and only fixes the endpoint and
 * result type.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SettingEntity;
import com.landario.library.util.Constants;

public abstract class UserSettingTask extends BaseTask<SettingEntity> {

	public UserSettingTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/setting?";
	}

}
