/*
 * Fetches the user's deposit total from deposit/userAmount, filtered by an optional type, and
 * yields a MarginAmountBean.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.MarginAmountBean;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金（微圈） -- 总收益
 */
public abstract class DepositUserAmountImpTask extends BaseImpTask<MarginAmountBean> {

    public String type;

    public DepositUserAmountImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/userAmount?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // A null or empty type is left out rather than sent blank, and the map then goes on to
        // super.requestGet.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        return super.requestGet(params);
    }

}
