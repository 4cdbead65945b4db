/*
 * Requests c2c_product/getDeadline with a TimeEntity result, supplying only the endpoint and
 * adding no parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.TimeEntity;
import com.landario.library.util.Constants;

public abstract class C2C_productGetDeadlineImpTask extends BaseImpTask<TimeEntity> {

    public C2C_productGetDeadlineImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/getDeadline?";
    }


}
