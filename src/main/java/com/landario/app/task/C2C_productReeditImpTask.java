/*
 * Sends the parameters and result type of C2C_productCommenImpTask to c2c_product/reedit, changing
 * only the endpoint.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.util.Constants;

public abstract class C2C_productReeditImpTask extends C2C_productCommenImpTask {

    public C2C_productReeditImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/reedit?";
    }

}
