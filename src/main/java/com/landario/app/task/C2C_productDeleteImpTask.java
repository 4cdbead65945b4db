/*
 * Asks the c2c_product/delete endpoint to act on the listing named by cpid, expecting a plain
 * BaseEntity; request lets the base class fill the map, then adds cpid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class C2C_productDeleteImpTask extends BaseImpTask<BaseEntity> {

    public String cpid;

    public C2C_productDeleteImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/delete?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // With cpid null or empty, the map simply lacks a cpid key; this class does not stop the
        // request.
        if (!TextUtils.isEmpty(cpid)) {
            parameters.put("cpid", cpid);
        }

    }

}
