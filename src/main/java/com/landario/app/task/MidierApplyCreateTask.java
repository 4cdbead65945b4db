/*
 * Submits an application to midier/apply with an optional name and reason, returning a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierApplyCreateTask extends BaseImpTask<BaseEntity> {
    public String name;
    public String reason;

    public MidierApplyCreateTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/apply?";
    }

    @Override
    protected void request(Map<String, String> map) {
        super.request(map);
        // Both values are added after super.request. Either one is left out when null or empty, so
        // a blank form sends neither.
        if (!TextUtils.isEmpty(name))
            map.put("name", name);
        if (!TextUtils.isEmpty(reason))
            map.put("reason", reason);
    }
}
