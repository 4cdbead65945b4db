/*
 * Sends a report to report/im with touid and content, each added only when it is non-empty.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportImImpTask extends BaseImpTask<BaseEntity> {

    public ReportImImpTask(Context context) {
        super(context);
    }

    public String touid;
    public String content;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "report/im?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base request fills the map first. touid and content are added after it and are
        // omitted when null or "".
        super.request(params);
        if (!TextUtils.isEmpty(touid)) {
            params.put("touid", touid);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
    }
}
