/*
 * Deletes an address by posting its id to address/delete after the base parameters.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressDeleteImpTask extends BaseImpTask<BaseEntity> {
    public AddressDeleteImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"address/delete"+"?";
    }

    /**
     * Added without a check, so a null or empty id is still put in the map.
     */
    public String id ;
    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        params.put("id",id);
    }
}
