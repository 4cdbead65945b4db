/*
 * Fetches the user's settings, parsed as a SettingEntity; only the endpoint is set here, while
 * request building and result handling come from BaseImpTask and the concrete subclass.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SettingEntity;
import com.landario.library.util.Constants;

/**
 * @description 获取用户设置
 */
public abstract class UserSettingImpTask extends BaseImpTask<SettingEntity> {

    public UserSettingImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/setting?";
    }
}
