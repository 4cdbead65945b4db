/*
 * Fetches a token from token/get, passing an auth value, and yields a TokenEntity.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.TokenEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 下载者校验身份
 */
public abstract class GetAuthorImpTask extends BaseImpTask<TokenEntity> {

    public String auth;

    public GetAuthorImpTask(Context context) {
        super(context);
        // auth starts empty, so the auth key is left out until the caller assigns a value.
        auth = "";
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        // Only auth is added, and the same map is returned directly rather than passed to
        // super.requestGet.
        if (!TextUtils.isEmpty(auth))
            params.put("auth", auth);
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL + "token/get?";
    }


}
