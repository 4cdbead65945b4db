/*
 * Loads one deposit transaction, identified by did, from deposit/detail as a MarginDetailEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MarginDetailEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 交易详情
 */
public abstract class DepositDetailTask extends BaseTask<MarginDetailEntity> {

    public String did;

    public DepositDetailTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/detail?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> param) {
        // did goes into the query map before the base requestGet builds on it. An empty did leaves
        // the key out.
        if (!TextUtils.isEmpty(did)) {
            param.put("did", did);
        }
        return super.requestGet(param);
    }
}
