/*
 * Submits an item for appraisal through quality/qc_send and expects a BaseEntity reply. request
 * copies the public category, weight, reference price, description and pictures-JSON fields into
 * the parameter map after the base class has filled it, so callers set them before the task runs.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 提交鉴宝: category, weight, reference price, description and the uploaded pictures (JSON).
 */
public abstract class QualityQc_sendTask extends BaseImpTask<BaseEntity> {

    public String classId;
    public String gram;
    public String refPrice;
    public String content;
    public String pics;

    public QualityQc_sendTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/qc_send?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        if (!TextUtils.isEmpty(classId)) {
            params.put("classid", classId);
        }
        if (!TextUtils.isEmpty(gram)) {
            params.put("gram", gram);
        }
        // Keys differ from the field names: refPrice goes out as ref_price and classId as classid;
        // like every field here, it is left out when empty.
        if (!TextUtils.isEmpty(refPrice)) {
            params.put("ref_price", refPrice);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
    }
}
