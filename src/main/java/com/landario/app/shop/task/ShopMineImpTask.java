/*
 * Task for shop/mine that sends no fields of its own and parses the reply into a ShopInfoEntity,
 * so the request carries only what the base class adds.
 */
package com.landario.app.shop.task;

import android.content.Context;

import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class ShopMineImpTask extends BaseImpTask<ShopInfoEntity> {

    public ShopMineImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shop/mine?";
    }
}
