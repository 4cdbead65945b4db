/*
 * Sends a listing's cpid to c2c_product/up with a BaseEntity result, filling the map in the same
 * order as the fav and delete tasks: base class first, then cpid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productUpImpTask extends BaseImpTask<BaseEntity> {

    public String cpid;

    public C2C_productUpImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/up?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // A null or empty cpid is left out of the map.
        if (!TextUtils.isEmpty(cpid)) {
            parameters.put("cpid", cpid);
        }
    }

}
