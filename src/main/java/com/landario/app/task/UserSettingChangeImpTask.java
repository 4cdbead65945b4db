/*
 * Task typed to SettingEntity for "user/setting_change?"; request puts option into the map after
 * the base request returns.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.SettingEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UserSettingChangeImpTask extends
        BaseImpTask<SettingEntity> {

    /**
     * 要修改的设置项
     */
    public String option;

    public UserSettingChangeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"user/setting_change?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // A null or "" option adds nothing, so the request then carries no option key.
        if (!TextUtils.isEmpty(option)) {
            params.put("option", option);
        }
    }

}
