/*
 * Request task for midier/info, parsed into a MidierInfoEntity. requestGet adds mid only when it
 * is non-empty. Without a mid, the request carries only what the base class adds.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierInfoEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierInfoImpTask extends BaseImpTask<MidierInfoEntity> {

    public String mid;

    public MidierInfoImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/info?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        return super.requestGet(params);
    }
}
