package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.LoginUserEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * @description 用户登录
 */
public abstract class UsrLoginImpTask extends BaseImpTask<LoginUserEntity> {

    private String userName;
    private String pwd;

    /**
     * The userName value is sent under the "mobile" key.
     */
    public UsrLoginImpTask(Context context, String userName, String pwd) {
        super(context);
        this.userName = userName;
        this.pwd = pwd;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/login?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        params.put("mobile", userName);
        params.put("password", pwd);
    }
}
