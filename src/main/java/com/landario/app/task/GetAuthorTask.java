/*
 * Requests a token from token/get, sending the auth string as a query parameter, and expects a
 * TokenEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TokenEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class GetAuthorTask extends BaseTask<TokenEntity> {

    public GetAuthorTask(Context mContext) {
        super(mContext);
    }

    //request参数
    public String auth = "";

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {

        if (!TextUtils.isEmpty(auth)) {
            requestMap.put("auth", auth);
        }

        // The map is returned directly and super.requestGet is not called, so the map holds only
        // what it arrived with plus auth.
        return requestMap;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "token/get?";
    }
}
