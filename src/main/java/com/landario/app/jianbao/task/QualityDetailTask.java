/*
 * Fetches one quality record, parsed as a QualityBean, from quality/detail. requestGet adds the
 * public qcId as the qcid query parameter only when it is non-empty, so the field has to be set
 * before the task runs.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.jianbao.modle.QualityBean;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 鉴宝详情: one quality record by qcid.
 */
public abstract class QualityDetailTask extends BaseImpTask<QualityBean> {

    public String qcId;

    public QualityDetailTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/detail?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> getMap) {
        if (!TextUtils.isEmpty(qcId)) {
            getMap.put("qcid", qcId);
        }
        return super.requestGet(getMap);
    }
}
