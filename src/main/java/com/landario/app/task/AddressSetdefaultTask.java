/*
 * Calls address/setdefault with id in the request map; the reply is a plain BaseEntity handled by
 * the subclass's onSuccess.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressSetdefaultTask extends BaseTask<BaseEntity> {
	public String id;

	public AddressSetdefaultTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "address/setdefault?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Put unconditionally, so a null id still appears as a key.
		params.put("id", id);
	}
}
