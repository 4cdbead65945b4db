/*
 * Asks deposit/refund to return a deposit, optionally narrowed by type, and yields a plain
 * BaseEntity result.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金（微圈） -- 退还
 */
public abstract class DepositRefundImpTask extends BaseImpTask<BaseEntity> {

    public String type;

    public DepositRefundImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/refund?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // type is added only when non-empty, then the same map goes to super.requestGet for any
        // shared parameters.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        return super.requestGet(params);
    }

}
