/*
 * Sets the return address of an appraisal record by sending qcId and addrId to
 * quality/return_address, and expects a BaseEntity reply.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.task.BaseImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 设置寄回地址
 */
public abstract class QualityReturn_addressTask extends BaseImpTask<BaseEntity> {

    public String qcId;
    public String addrId;

    public QualityReturn_addressTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/return_address?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // After the base parameters, qcid and addrid are each added only when non-empty.
        super.request(params);
        if (!TextUtils.isEmpty(qcId)) {
            params.put("qcid", qcId);
        }
        if (!TextUtils.isEmpty(addrId)) {
            params.put("addrid", addrId);
        }
    }
}
