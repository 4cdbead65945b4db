/*
 * Sends the six fields of bean to address/create through BaseTask. A concrete subclass supplies
 * getGroup and receives the BaseEntity reply in onSuccess.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressCreateTask extends BaseTask<BaseEntity> {
	public AddressBean bean;

	public AddressCreateTask(Context context) {
		super(context);

	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "address/create?";
	}

	@Override
	protected void request(Map<String, String> params) {
		super.request(params);
		// With bean null, no address fields are added and only BaseTask's query parameters go out;
		// a non-null bean puts all six fields, even ones that are null.
		if(bean!=null){
		params.put("fullname", bean.fullname);
		params.put("province", bean.province);
		params.put("city", bean.city);
		params.put("district", bean.district);
		params.put("mobile", bean.mobile);
		params.put("detail", bean.detail);
		}
	}

}
