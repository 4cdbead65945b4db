/*
 * Submits an appeal to report/appeal with up to four optional fields (tid, rid, cid and reason),
 * each sent only when it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportAppealImpTask extends BaseImpTask<BaseEntity> {

    public ReportAppealImpTask(Context context) {
        super(context);
    }

    /**
     * All four start null. TextUtils.isEmpty treats null and "" alike, so any field left unset is
     * omitted.
     */
    public String tid;
    public String rid;
    public String cid;
    public String reason;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "report/appeal?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters go in first, and the fields below are added after them, replacing any
        // entry with the same key.
        super.request(params);
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
    }
}
