/*
 * Sends a result string to task/submit_checkinv2, with the response typed as SignInEntity.
 */
package com.landario.app.task;

import android.content.Context;

import com.landario.app.bean.SignInEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class SignInConfirmTask extends BaseImpTask<SignInEntity> {

    public SignInConfirmTask(Context context) {
        super(context);
    }

    public String result;

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "task/submit_checkinv2?";
    }

    @Override
    protected void request(Map<String, String> params) {
        // The base request fills the map first. result is then added whenever it is non-null, so
        // an empty string is still sent.
        super.request(params);
        if (result != null) {
            params.put("result", result);
        }
    }
}
