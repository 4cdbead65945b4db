/*
 * Reports the carrier and tracking number of an item sent in for appraisal by posting qcId,
 * logistics and number to quality/send_express, and expects a BaseEntity reply.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 寄送物流: carrier and tracking number of the item sent in.
 */
public abstract class QualitySend_expressTask extends BaseImpTask<BaseEntity> {

    public String qcId;
    public String logistics;
    public String number;

    public QualitySend_expressTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/send_express?";
    }

    @Override
    protected void request(Map<String, String> params) {
        super.request(params);
        if (!TextUtils.isEmpty(qcId)) {
            params.put("qcid", qcId);
        }
        // Empty fields are skipped, so a missing carrier or tracking number is absent from the
        // request.
        if (!TextUtils.isEmpty(logistics)) {
            params.put("logistics", logistics);
        }
        if (!TextUtils.isEmpty(number)) {
            params.put("number", number);
        }
    }
}
