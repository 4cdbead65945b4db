/*
 * Calls the "midier/follow?" endpoint and parses the reply as a plain BaseEntity; the caller sets
 * mid before the request runs.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.app.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 关注
 */
public abstract class MidierFollowTask extends BaseTask<BaseEntity> {

    public MidierFollowTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        // Full endpoint is Constants.API_BASE_URL followed by "midier/follow?".
        return Constants.API_BASE_URL + "midier/follow?";
    }

    public String mid;

    @Override
    protected void request(Map<String, String> map) {
        // The base request method sees the map first; mid is put into the same map only
        // afterwards, and only when it is neither null nor empty.
        super.request(map);
        if (!TextUtils.isEmpty(mid)) {
            map.put("mid", mid);
        }
    }
}
