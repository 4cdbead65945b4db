/*
 * Calls user/logout with no parameters of its own and expects a plain BaseEntity in reply.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

public abstract class UsrLogoutTask extends BaseTask<BaseEntity> {

	public UsrLogoutTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "user/logout?";
	}

}
