/*
 * Requests the message endpoint and types the response as MessageEntity, adding no parameters of
 * its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.MessageEntity;
import com.landario.library.util.Constants;

public abstract class MessageImpTask extends BaseImpTask<MessageEntity> {

    public MessageImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message?";
    }
}
