/*
 * Requests an invite code from task/get_invitecode and yields an InviteEntity; no extra parameters
 * are sent, and only the endpoint URL is set here.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.InviteEntity;
import com.landario.library.util.Constants;

/**
 * 获取注册码
 */
public abstract class GetInvitecodeImpTask extends BaseImpTask<InviteEntity> {

    public GetInvitecodeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/get_invitecode?";
    }

}
