/*
 * Requests a deposit withdrawal from deposit/refund and reads the reply as a BaseEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.BaseEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金提现
 */
public abstract class DepositRefundTask extends BaseTask<BaseEntity> {

    public String type;

    public DepositRefundTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/refund?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // type travels as a query parameter through requestGet rather than request, and is skipped
        // when empty.
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }
        return super.requestGet(param);
    }
}
