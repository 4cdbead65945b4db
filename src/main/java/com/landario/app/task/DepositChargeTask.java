/*
 * Starts a deposit top-up through deposit/charge and parses the reply as a Charge, sending the
 * chosen channel and type.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.Charge;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 保证金充值
 */
public abstract class DepositChargeTask extends BaseTask<Charge> {

    public String channel;
    public String type;

    public DepositChargeTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/charge?";
    }

    @Override
    protected void request(Map<String, String> param) {
        super.request(param);

        // channel and type are each added on their own and only when non-empty, so either one can
        // be left out.
        if (!TextUtils.isEmpty(channel)) {
            param.put("channel", channel);
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }
    }

}
