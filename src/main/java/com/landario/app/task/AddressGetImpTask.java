/*
 * Fetches address data from address/get as AddressEntity, with no parameters beyond those the base
 * classes add.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AddressEntity;
import com.landario.library.util.Constants;

public abstract class AddressGetImpTask extends BaseImpTask<AddressEntity> {
    public AddressGetImpTask(Context context) {
        super(context);
    }
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"address/get"+"?";
    }
}
