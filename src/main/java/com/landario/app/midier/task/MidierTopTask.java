/*
 * Request task for midier/top, parsed into a MidierTopEntity. Unlike most tasks here, it extends
 * the library BaseTask directly rather than the app's BaseImpTask. mid is sent only when
 * non-empty.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierTopEntity;
import com.landario.library.base.task.BaseTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierTopTask extends BaseTask<MidierTopEntity> {

    public String mid;

    public MidierTopTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/top?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        return super.requestGet(params);
    }
}
