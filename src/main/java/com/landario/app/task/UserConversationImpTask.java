/*
 * Task typed to SysConvEntity that only supplies its endpoint, API_BASE_URL followed by
 * "/user/conversation?", and adds no parameters.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SysConvEntity;
import com.landario.library.util.Constants;

public abstract class UserConversationImpTask extends BaseImpTask<SysConvEntity> {

    public UserConversationImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "/user/conversation?";
    }
}
