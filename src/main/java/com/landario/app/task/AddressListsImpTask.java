/*
 * Fetches the address list from address/lists as AddressListEntity; it sets no parameters of its
 * own and relies on the inherited request handling.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AddressListEntity;
import com.landario.library.util.Constants;

public abstract class AddressListsImpTask extends BaseImpTask<AddressListEntity> {
    public AddressListsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"address/lists"+"?";
    }
}
