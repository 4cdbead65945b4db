/*
 * Names the bare message endpoint and parses its reply as MessageEntity; it adds no parameters of
 * its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.MessageEntity;
import com.landario.library.util.Constants;

public abstract class MessageTask extends BaseTask<MessageEntity> {

    public MessageTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "message?";
    }
}
