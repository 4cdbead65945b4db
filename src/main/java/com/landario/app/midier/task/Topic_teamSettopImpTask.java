/*
 * Sends the request that pins or unpins a topic circle, expecting a plain BaseEntity reply.
 * Callers fill ttid and top before running it. The values are put into the map the base task
 * passes to request.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * Class Note: 设置主题圈置顶
 */
public abstract class Topic_teamSettopImpTask extends BaseImpTask<BaseEntity> {
    public String top;
    public String ttid;

    public Topic_teamSettopImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "topic_team/settop?";
    }

    @Override
    protected void request(Map map) {
        // ttid and top are put into the same map only after the base request has returned, and
        // each only when non-empty.
        super.request(map);
        if (!TextUtils.isEmpty(ttid)) {
            map.put("ttid", ttid);
        }
        if (!TextUtils.isEmpty(top)) {
            map.put("top", top);
        }
    }
}
