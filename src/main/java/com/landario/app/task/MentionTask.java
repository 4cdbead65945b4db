/*
 * Names the user/mention endpoint and parses its reply as InviteFriendEyeEntity, adding no
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.InviteFriendEyeEntity;
import com.landario.library.util.Constants;

public abstract class MentionTask extends BaseTask<InviteFriendEyeEntity> {

    public MentionTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/mention?";
    }
}
