/*
 * Task typed to SignInEntity for the "task/start_checkinv2?" endpoint; act, if set before the
 * call, is copied into the map that requestGet passes on to the base class.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.SignInEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 我要签到
 */
public abstract class SignInTask extends BaseImpTask<SignInEntity> {

    /**
     * 签到动作，为空时不带该参数
     */
    public String act;

    public SignInTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/start_checkinv2?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // TextUtils.isEmpty is true for both null and "", so either value leaves act out of the
        // map.
        if (!TextUtils.isEmpty(act)) {
            params.put("act", act);
        }
        return super.requestGet(params);
    }
}
