/*
 * Sends a single option value to user/setting_change and returns a SettingEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.SettingEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UserSettingChangeTask extends BaseTask<SettingEntity> {
    public String option;

    public UserSettingChangeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/setting_change?";
    }

    @Override
    protected void request(Map<String, String> pairs) {
        super.request(pairs);

        // option is skipped when null or empty. For example, option "" yields a request with no
        // option key at all.
        if(!TextUtils.isEmpty(option)) pairs.put("option", option);
    }
}
