/*
 * Fetches address/get into an AddressEntity, adding nothing beyond the token, client and version
 * that BaseTask puts in the URL.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AddressEntity;
import com.landario.library.util.Constants;

public abstract class AddressGetTask extends BaseTask<AddressEntity> {

	public AddressGetTask(Context context) {
		super(context);
	}

	@Override
	protected String getRequestUrl() {
		return Constants.API_BASE_URL + "address/get?";
	}

}
