/*
 * Requests the details of one deposit from deposit/detail, sending did as a query parameter, and
 * yields a MarginDetailEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MarginDetailEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金（微圈） - 详情
 */
public abstract class DepositDetailImpTask extends BaseImpTask<MarginDetailEntity> {

    public String did;

    public DepositDetailImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/detail?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // did is added before handing off to super.requestGet, so the base can still add or
        // replace keys; a null or empty did is not sent.
        if (!TextUtils.isEmpty(did))
            params.put("did",did);
        return super.requestGet(params);
    }
}
