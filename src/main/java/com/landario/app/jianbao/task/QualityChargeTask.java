/*
 * Builds the request for the payment charge of one quality check. After the base parameters, it
 * adds qcid and channel, each only when set.
 */
package com.landario.app.jianbao.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.Charge;
import com.landario.app.task.BaseImpTask;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 鉴宝支付凭证 for a pay channel.
 */
public abstract class QualityChargeTask extends BaseImpTask<Charge> {

    public String qcId;
    public String payChannel;

    public QualityChargeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "quality/charge?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base parameters go in first, so a key also put here would replace them. With qcId
        // "q1" and no channel, only qcid is added.
        super.request(params);
        if (!TextUtils.isEmpty(qcId)) {
            params.put("qcid", qcId);
        }
        if (!TextUtils.isEmpty(payChannel)) {
            params.put("channel", payChannel);
        }
    }
}
