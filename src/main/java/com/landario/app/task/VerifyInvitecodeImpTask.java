/*
 * Checks an invite code with the server and parses the reply as an InviteCodeEntity. The caller
 * sets the public code field before the request is built.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.InviteCodeEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * @description 验证邀请码
 */
public abstract class VerifyInvitecodeImpTask extends BaseImpTask<InviteCodeEntity> {

    public String code;

    public VerifyInvitecodeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/verify_invitecode?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // A null or empty code leaves the key out entirely rather than sending a blank value.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
    }
}
