/*
 * Request task for the topicV2/press endpoint that adds the topic id to the parameters the base
 * task builds.
 */
package com.landario.app.record.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class TopicV2PressTask extends BaseImpTask<BaseEntity> {
    public String tid;

    public TopicV2PressTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topicV2/press?";
    }

    @Override
    protected void request(Map map) {
        super.request(map);
        // tid is added after the base parameters and only when non-empty, so a null or empty tid
        // sends the request without it.
        if (!TextUtils.isEmpty(tid)) {
            map.put("tid", tid);
        }
    }
}
