/*
 * Files a report at report/ with six optional string fields. Each starts as "" and is added to the
 * parameters only after a caller gives it text.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportImpTask extends BaseImpTask<BaseEntity> {

    public ReportImpTask(Context context) {
        super(context);
    }

    /**
     * With these empty defaults a fresh task sends none of the six fields. For example, setting
     * only tid = "7" and reason = "spam" yields exactly those two extra entries.
     */
    public String uid = "";
    public String rid = "";
    public String tid = "";
    public String cid = "";
    public String addinfo = "";
    public String reason = "";

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "report/?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // After the base request, each field is checked in turn with TextUtils.isEmpty, which is
        // true for both null and "", so setting a field to either value drops it.
        super.request(params);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(addinfo)) {
            params.put("addinfo", addinfo);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
    }
}
