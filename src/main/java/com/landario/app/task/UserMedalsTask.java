/*
 * Task typed to MedalEntity for "user/medals?"; requestGet adds uid to the map when it is set,
 * then returns the base requestGet result.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MedalEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UserMedalsTask extends BaseImpTask<MedalEntity> {

    public String uid;

    public UserMedalsTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"user/medals?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // With uid null or "" no uid key is sent.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        return super.requestGet(params);
    }
}
