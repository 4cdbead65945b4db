package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SettingEntity;
import com.landario.app.utils.Constants;

/**
 * Reads user settings as a SettingEntity, with no extra parameters.
 */
public abstract class UserSettingTask extends BaseTask<SettingEntity> {

	public UserSettingTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.apiUrl + "user/setting?";
	}

}
