/*
 * Calls address/update, sending only the non-empty fields among name, mobile and detail, with name
 * under the key fullname.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressUpdateTask extends BaseTask<BaseEntity> {
	public String name;
	public String mobile;
	public String detail;

	public AddressUpdateTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "address/update?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// Each check leaves out a null or empty value, so setting only mobile sends a map with
		// just mobile in it.
		if (!TextUtils.isEmpty(name)) {
			params.put("fullname", name);
		}
		if (!TextUtils.isEmpty(mobile)) {
			params.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(detail)) {
			params.put("detail", detail);
		}
	}
}
