/*
 * Sends feedback to report/feedback with content, brand, os, network and pics, adding each to the
 * map only when it holds text.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class ReportFeedbackImpTask extends BaseImpTask<BaseEntity> {

    public String content;
    public String brand;
    public String os;
    public String network;
    public String pics;

    public ReportFeedbackImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "report/feedback?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // Runs the base request first and then appends the non-empty fields. An empty content is
        // dropped like the others, so the request can go out with no content at all.
        super.request(params);
        if (!TextUtils.isEmpty(brand)) {
            params.put("brand", brand);
        }
        if (!TextUtils.isEmpty(os)) {
            params.put("os", os);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(network)) {
            params.put("network", network);
        }
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
    }
}
