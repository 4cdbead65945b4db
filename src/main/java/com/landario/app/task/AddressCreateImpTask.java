/*
 * Creates an address through address/create, copying all six bean fields into the request after
 * the base parameters.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AddressBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressCreateImpTask extends BaseImpTask<BaseEntity>{


    public AddressCreateImpTask(Context context) {
        super(context);
    }

    /**
     * Set before the request; null sends only the base parameters.
     */
    public AddressBean bean ;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"address/create"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);

        if(bean!=null){
            // Unlike the change task, every field is put without an emptiness check, so null or
            // empty values still go into the map.
            params.put("fullname",bean.fullname);
            params.put("province",bean.province);
            params.put("city",bean.city);
            params.put("district",bean.district);
            params.put("mobile",bean.mobile);
            params.put("detail",bean.detail);
        }
    }
}
