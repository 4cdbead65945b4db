/*
 * Sends a topic id to topic/fav and expects a CollectEntity; the parameters are the base ones plus
 * tid.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.CollectEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class CollectImpTask extends BaseImpTask<CollectEntity> {

    public String tid;

    public CollectImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic/fav?";
    }

    @Override
    protected void request(Map<String, String> parameters) {
        super.request(parameters);

        // tid is added only when it holds text, so an unset tid sends just the base parameters.
        if (!TextUtils.isEmpty(tid))
            parameters.put("tid", tid);
    }

}
