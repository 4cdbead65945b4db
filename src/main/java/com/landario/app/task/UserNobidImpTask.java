/*
 * Task typed to UserBidEntity for "user/nobid?"; request adds uid to the map after the base
 * request returns.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.UserBidEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class UserNobidImpTask extends BaseImpTask<UserBidEntity> {

    public String uid;

    public UserNobidImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL +"user/nobid?";
    }

    /**
     * The raw Map parameter makes put an unchecked call, which this annotation silences; uid is
     * skipped when null or "".
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void request(Map params) {
        super.request(params);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
    }
}
