/*
 * Asks for an after-sale appraisal of an order through quality/qc_aftersale and expects a
 * BaseEntity reply. request adds orderId, content and the pictures JSON in pics to the parameter
 * map, so these fields must be set before the task runs.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 申请售后鉴定 for an order: reason and the uploaded pictures (JSON).
 */
public abstract class QualityQc_aftersaleTask extends BaseImpTask<BaseEntity> {

    public String orderId;
    public String content;
    public String pics;

    public QualityQc_aftersaleTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/qc_aftersale?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base class fills params first, and the fields follow it; an empty field is skipped,
        // so the server sees no key instead of a blank value.
        super.request(params);
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderid", orderId);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
    }
}
