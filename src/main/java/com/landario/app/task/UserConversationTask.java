/*
 * Fetches SysConvEntity data from the user/conversation path appended to the API base URL, with no
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SysConvEntity;
import com.landario.library.util.Constants;

public abstract class UserConversationTask extends BaseTask<SysConvEntity> {

	public UserConversationTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "/user/conversation?";
	}

}
