/*
 * Reuses C2C_productCommenImpTask's fields and result type but sends them to c2c_product/repubV2,
 * overriding only the endpoint.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.util.Constants;

public abstract class C2C_productRepubImpTask extends C2C_productCommenImpTask {

    public C2C_productRepubImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/repubV2?";
    }

}
