/*
 * Posts updated name, mobile and detail to address/update after the base parameters. Each value is
 * added only when non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressUpdateImpTask extends BaseImpTask<BaseEntity>  {

    public AddressUpdateImpTask(Context context) {
        super(context);
    }

    /**
     * Sent under the key fullname, not name.
     */
    public String name;
    public String mobile;
    public String detail;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"address/update"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Null or empty values are omitted rather than sent blank, so only the fields a caller
        // sets reach the request.
        if(!TextUtils.isEmpty(name)){
            params.put("fullname",name);
        }

        if(!TextUtils.isEmpty(mobile)){
            params.put("mobile",mobile);
        }

        if(!TextUtils.isEmpty(detail)){
            params.put("detail",detail);
        }
    }
}
