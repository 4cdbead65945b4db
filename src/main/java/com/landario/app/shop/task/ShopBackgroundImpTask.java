/*
 * Task for shop/background that adds no parameters of its own and parses the reply into a
 * QiNiuTokenEntity, so its whole request comes from the base class.
 */
package com.landario.app.shop.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

public abstract class ShopBackgroundImpTask extends BaseImpTask<QiNiuTokenEntity> {

    public ShopBackgroundImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "shop/background?";
    }
}
