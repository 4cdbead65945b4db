/*
 * Names the topic/upload endpoint, whose response is parsed as QiNiuTokenEntity; it adds no query
 * parameters of its own.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

public abstract class GetTopicUploadTokenTask extends BaseTask<QiNiuTokenEntity> {

    public GetTopicUploadTokenTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic/upload?";
    }
}
