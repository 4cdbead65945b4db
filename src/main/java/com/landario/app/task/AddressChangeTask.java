/*
 * Sends an edited address to address/change, copying fields from the public bean into the request
 * after the base parameters. Text fields are added only when non-empty, while id is added whenever
 * a bean is set.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.AddressBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class AddressChangeTask extends BaseImpTask<BaseEntity> {

    /**
     * Set before the request runs; when null, no address fields and no id are sent.
     */
    public AddressBean bean ;

    public AddressChangeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"address/change"+"?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, so a bean value under the same key would overwrite one.
        super.request(params);

        if(bean!=null){
            if(!TextUtils.isEmpty(bean.fullname)){
                params.put("fullname",bean.fullname);
            }
            if(!TextUtils.isEmpty(bean.province)){
                params.put("province",bean.province);
            }
            if(!TextUtils.isEmpty(bean.city)){
                params.put("city",bean.city);
            }
            if(!TextUtils.isEmpty(bean.district)){
                params.put("district",bean.district);
            }
            if(!TextUtils.isEmpty(bean.mobile)){
                params.put("mobile",bean.mobile);
            }
            if(!TextUtils.isEmpty(bean.detail)){
                params.put("detail",bean.detail);
            }
            // id is put without a check, so a null or empty id still enters the map.
            params.put("id",bean.id);
        }
    }
}
