/*
 * Starts a check-in request, adding the act value to the query when it is set and then passing the
 * map to the base task.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.SignInEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class SignInImpTask extends BaseImpTask<SignInEntity>{
    public String act;

    public SignInImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL
                + "task/start_checkin?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestParams) {
        // A null or empty act adds nothing.
        if(!TextUtils.isEmpty(act)){
            requestParams.put("act",act);
        }

        return super.requestGet(requestParams);
    }
}
