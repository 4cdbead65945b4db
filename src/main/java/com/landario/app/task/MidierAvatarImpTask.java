/*
 * Requests midier/logo for the mid set on the task and types the response as QiNiuTokenEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierAvatarImpTask extends BaseImpTask<QiNiuTokenEntity> {
    public String mid;

    public MidierAvatarImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/logo?";
    }

    @Override
    protected void request(Map<String, String> map) {
        super.request(map);
        // mid goes into the map after super.request, and only when it is non-empty.
        if (!TextUtils.isEmpty(mid))
            map.put("mid", mid);
    }
}
