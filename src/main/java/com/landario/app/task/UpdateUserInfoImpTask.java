/*
 * Sends profile changes to "user/update_info?" and expects a UserInfo back; the caller sets only
 * the fields to change, and request adds each non-empty one to the map after the base request
 * returns, treating the three password fields as one group.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.UserInfo;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 修改用户资料
 */
public abstract class UpdateUserInfoImpTask extends BaseImpTask<UserInfo> {

    public String username;
    public String wtp;
    public String local;
    public String oldpwd;
    public String password;
    public String password2;
    /**
     * 用户性别
     */
    public String gender;

    public UpdateUserInfoImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/update_info?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // Single fields are independent, so setting only gender sends just gender.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(wtp)) {
            params.put("wtp", wtp);
        }
        if (!TextUtils.isEmpty(local)) {
            params.put("local", local);
        }
        // 密码只在三项都填写时一起提交
        if (!TextUtils.isEmpty(oldpwd)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(password2)) {
            // With oldpwd and password set but password2 empty, none of the three is sent.
            params.put("oldpwd", oldpwd);
            params.put("password", password);
            params.put("password2", password2);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }

    }
}
