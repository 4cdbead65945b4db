/*
 * Marks an address as the default by posting its id to address/setdefault.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressSetdefaultImpTask extends BaseImpTask<BaseEntity> {
    public AddressSetdefaultImpTask(Context context) {
        super(context);
    }

    /**
     * Put without a check, so it is added even when null or empty.
     */
    public String id ;
    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"address/setdefault"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        params.put("id",id);
    }
}
