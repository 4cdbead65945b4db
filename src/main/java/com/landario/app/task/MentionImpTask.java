/*
 * Requests user/mention and types the response as InviteFriendEyeEntity. No parameters are added
 * beyond the base task's.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.InviteFriendEyeEntity;
import com.landario.library.util.Constants;

public abstract class MentionImpTask extends BaseImpTask<InviteFriendEyeEntity> {

    public MentionImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "user/mention?";
    }

}
