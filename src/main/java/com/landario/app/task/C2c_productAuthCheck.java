/*
 * Calls c2c_product/authCheck with a BaseEntity result; only the endpoint is set here, and no
 * parameters are added beyond the base class's.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

public abstract class C2c_productAuthCheck extends BaseImpTask<BaseEntity> {

    public C2c_productAuthCheck(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/authCheck?";
    }

}
