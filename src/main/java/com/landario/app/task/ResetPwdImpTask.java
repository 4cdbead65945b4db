/*
 * Sends a password change to user/reset_password, passing the two strings given at construction as
 * password and password2.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ResetPwdImpTask extends BaseImpTask<BaseEntity> {

    public ResetPwdImpTask(Context context, String password1, String password2) {
        super(context);
        this.password1 = password1;
        this.password2 = password2;
    }

    private String password1;
    private String password2;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/reset_password?";
    }

    /**
     * Runs the base request first and then puts both values unconditionally, so a null or empty
     * password is passed through as given rather than skipped.
     */
    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        params.put("password", password1);
        params.put("password2", password2);
    }
}
