/*
 * Builds a charge request for deposit/charge and yields a Charge result, adding channel and type
 * to the parameters the base request fills in.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.Charge;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 开通微圈保证金
 */
public abstract class DepositChargeImpTask extends BaseImpTask<Charge> {

    public String type;
    public String channel;

    public DepositChargeImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "deposit/charge?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base parameters are filled first, so a channel or type set here replaces any base
        // entry with the same key; null or empty values are left out.
        super.request(params);
        if (!TextUtils.isEmpty(channel))
            params.put("channel",channel);
        if (!TextUtils.isEmpty(type))
            params.put("type",type);
    }
}
