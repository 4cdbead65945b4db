/*
 * Sends a logout request with its reply parsed as a plain BaseEntity; only the endpoint is set
 * here, with parameters and callbacks coming from BaseImpTask and the subclass.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

/**
 * @description 用户登出
 */
public abstract class UsrLogoutImpTask extends BaseImpTask<BaseEntity> {

    public UsrLogoutImpTask(Context context) {
        super(context);
    }


    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/logout?";
    }
}
