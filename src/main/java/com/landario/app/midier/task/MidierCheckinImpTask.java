/*
 * Request task for midier/checkin, parsed into a MidierSignEntity. It works through request rather
 * than requestGet. mid is put into the same map that was passed to the base request, and only when
 * mid is non-empty.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierSignEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierCheckinImpTask extends BaseImpTask<MidierSignEntity> {
    public String mid;

    public MidierCheckinImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/checkin?";
    }

    @Override
    protected void request(Map params) {
        super.request(params);

        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }

    }
}
