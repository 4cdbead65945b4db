package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SysConvEntity;
import com.landario.app.utils.Constants;

/**
 * Returns a SysConvEntity. It adds no parameters beyond the base ones.
 */
public abstract class UserConversationTask extends BaseTask<SysConvEntity> {

	public UserConversationTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.apiUrl + "/user/conversation?";
	}

}
