/*
 * Request task for the midier/board endpoint, parsed into a MidierBoardEntity. mid, type and page
 * set by the caller become GET parameters.
 */
package com.landario.app.midier.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.midier.modle.MidierBoardEntity;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class MidierBoardImpTask extends BaseImpTask<MidierBoardEntity> {

    public String mid;
    public String type;
    public int page;

    public MidierBoardImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "midier/board?";
    }

    @Override
    protected Map<String, String> requestGet(Map params) {
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // String.valueOf never returns an empty string, so page is always sent, as "0" when the
        // caller left it unset. mid and type, by contrast, are sent only when non-empty.
        String pg = String.valueOf(page);
        if (!TextUtils.isEmpty(pg)) {
            params.put("page", pg);
        }
        return super.requestGet(params);
    }
}
