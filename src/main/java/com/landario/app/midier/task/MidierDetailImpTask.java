/*
 * Request task for midier/detail, parsed into a MidierDetailEntity. mid and from are each added to
 * the GET parameters only when non-empty.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierDetailEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierDetailImpTask extends BaseImpTask<MidierDetailEntity> {

    public String mid;
    public String from;


    public MidierDetailImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/detail?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        if (!TextUtils.isEmpty(from)) {
            // The from value goes out under the short key "f", not "from".
            params.put("f", from);
        }
        return super.requestGet(params);
    }
}
