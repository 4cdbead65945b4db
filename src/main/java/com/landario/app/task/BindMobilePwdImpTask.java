/*
 * Posts password and password2 to user/bind_mobile after the base parameters.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class BindMobilePwdImpTask extends BaseImpTask<BaseEntity>{
    public BindMobilePwdImpTask(Context context) {
        super(context);
    }

    public String password2;
    public String password;

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Both are put unchecked, so null values still enter the map, and the two are not compared
        // here.
        params.put("password2",password2) ;
        params.put("password",password) ;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"user/bind_mobile"+"?" ;
    }
}
