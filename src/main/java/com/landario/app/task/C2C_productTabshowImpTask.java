/*
 * Requests c2c_product/tabshow and expects an AuctionTabStateEntity, setting only the endpoint and
 * leaving the parameters to the base class.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.AuctionTabStateEntity;
import com.landario.library.util.Constants;

public abstract class C2C_productTabshowImpTask extends BaseImpTask<AuctionTabStateEntity> {

    public C2C_productTabshowImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "c2c_product/tabshow?";
    }

}
