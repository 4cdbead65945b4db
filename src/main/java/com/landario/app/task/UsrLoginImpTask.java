/*
 * Sends a login request whose reply is parsed as a LoginUserEntity. The mobile number and password
 * are fixed at construction and added to the parameters after the base class has filled in its
 * own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LoginUserEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * @description 用户登录
 */
public abstract class UsrLoginImpTask extends BaseImpTask<LoginUserEntity> {

    private String mobile;
    private String pwd;

    public UsrLoginImpTask(Context context, String mobile, String pwd) {
        super(context);
        this.mobile = mobile;
        this.pwd = pwd;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/login?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, so the mobile and password put afterwards replace any
        // entries with the same keys.
        super.request(params);
        params.put("mobile", mobile);
        params.put("password", pwd);
    }
}
