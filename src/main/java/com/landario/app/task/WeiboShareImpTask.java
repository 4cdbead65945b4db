/*
 * Calls the topic/weibo_share endpoint with a post's type and id plus access, refresh, openid and
 * expiry values, parsing the reply as a BindWeiboEntity. Callers fill the public fields before the
 * request is built.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.library.base.bean.BindWeiboEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class WeiboShareImpTask extends BaseImpTask<BindWeiboEntity>{
    public String type;
    public String postid;

    /**
     * These are kept as strings and passed through unchanged; expires_in is neither parsed nor
     * checked here.
     */
    public String access_token;
    public String refresh_token;
    public String openid;
    public String expires_in;

    public WeiboShareImpTask(Context context) {
        super(context);
    }

    @Override
    protected void request(Map<String, String> params) {
        // Base parameters are filled first. Each of the six fields is then added only when it is
        // non-empty, so unset fields are left out rather than sent blank.
        super.request(params);
        if (!TextUtils.isEmpty(type)){
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(postid)){
            params.put("postid", postid);
        }
        if (!TextUtils.isEmpty(access_token)){
            params.put("access_token", access_token);
        }
        if (!TextUtils.isEmpty(openid)){
            params.put("openid", openid);
        }
        if (!TextUtils.isEmpty(refresh_token)){
            params.put("refresh_token", refresh_token);
        }
        if (!TextUtils.isEmpty(expires_in)){
            params.put("expires_in", expires_in);
        }
    }

    @Override
    protected String getRequestUrl() {
        return Constants.API_BASE_URL+"topic/weibo_share?";
    }
}
