/*
 * Builds the request that cancels one quality check: the base task fills the common parameters,
 * and this adds qcid.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 取消鉴宝
 */
public abstract class QualityCancelTask extends BaseImpTask<BaseEntity> {

    public String qcId;

    public QualityCancelTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/cancel?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        // An empty or null qcId sends the request without qcid rather than with an empty value.
        if (!TextUtils.isEmpty(qcId)) {
            params.put("qcid", qcId);
        }
    }
}
