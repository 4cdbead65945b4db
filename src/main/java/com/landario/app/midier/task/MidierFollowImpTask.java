/*
 * Request task for midier/follow, whose reply is parsed as a plain BaseEntity. It works through
 * request, putting mid into the same parameter map the base request received, and only when mid is
 * non-empty.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierFollowImpTask extends BaseImpTask<BaseEntity> {
    public String mid;

    public MidierFollowImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/follow?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);

        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }

    }

}
