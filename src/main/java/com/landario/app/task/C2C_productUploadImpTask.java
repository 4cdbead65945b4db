/*
 * Calls c2c_product/upload and expects a QiNiuTokenEntity back, supplying only the endpoint and
 * adding no parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

public abstract class C2C_productUploadImpTask extends BaseImpTask<QiNiuTokenEntity> {

    public C2C_productUploadImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/upload?";
    }


}
