/*
 * Sends a registration request to user/register with the user name and password given at
 * construction.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LoginUserEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class RegisterImpTask extends BaseImpTask<LoginUserEntity> {

    public RegisterImpTask(Context context, String userName, String pwd) {
        super(context);
        this.userName = userName;
        this.pwd = pwd;
    }

    private String userName;
    private String pwd;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/register?";
    }

    /**
     * The base request runs first and the credentials are put afterwards, so they replace any
     * username or password entries already in the map. Null values are put as given, with no empty
     * check.
     */
    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        params.put("username", userName);
        params.put("password", pwd);
    }
}
