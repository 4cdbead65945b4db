/*
 * Names the task/get_invitecode endpoint and parses the response as InviteEntity; it adds no
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.InviteEntity;
import com.landario.library.util.Constants;

/**
 * 获取邀请码的接口
 */
public abstract class GetInvitecodeTask extends BaseTask<InviteEntity> {

    public GetInvitecodeTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/get_invitecode?";
    }
}
