/*
 * Task typed to TrendEntity for "trends?"; requestGet adds uid and lastid to the map when set and
 * returns the base requestGet result.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TrendEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * uid:用户id  lastid-上次请求最后一条id
 */
public abstract class TrendsImpTask extends BaseImpTask<TrendEntity> {

    public String uid;
    public String lastid;

    public TrendsImpTask(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "trends?";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // uid and lastid are independent: either can be sent without the other, and with both
        // unset the map passes through untouched.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(lastid)) {
            params.put("lastid", lastid);
        }
        return super.requestGet(params);
    }
}
