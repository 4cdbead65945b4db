/*
 * Holds the context, app key and OAuth token that subclasses use to send Weibo API requests
 * through AsyncWeiboRunner. There are two paths: an asynchronous one that reports through a
 * RequestListener and a blocking one that returns the runner's string result. Both paths write the
 * token into the caller's WeiboParameters, so a params object reused for later calls already
 * carries it.
 */
package com.landario.library.share;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * Base for Weibo API calls. Both helpers apply the same argument checks, then pass accessToken.getToken()
 * to params under accessTokenKey before running the request.
 */
public abstract class AbsOpenAPI
{
    protected static final String apiBaseUrl = "https://api.weibo.com/2";

    protected static final String postMethod = "POST";
    protected static final String getMethod = "GET";

    protected static final String accessTokenKey = "access_token";

    private static final String TAG = AbsOpenAPI.class.getName();

    protected Context context;

    protected String appKey;

    protected Oauth2AccessToken accessToken;

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken)
    {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * When any argument or the token is missing, this only logs and returns, so the listener is
     * never called for that request.
     */
    protected void requestAsync(String urlAfterBaseUrl, WeiboParameters params,
            String httpMethod, RequestListener listener)
    {
        if (accessToken == null || TextUtils.isEmpty(urlAfterBaseUrl) || params == null
                || TextUtils.isEmpty(httpMethod) || listener == null)
        {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        // This changes the caller's params object rather than a copy, so the token entry stays in
        // it after the call.
        params.put(accessTokenKey, accessToken.getToken());
        new AsyncWeiboRunner(context).requestAsync(urlAfterBaseUrl, params, httpMethod, listener);
    }

    /**
     * Blocks the calling thread until the runner returns. On bad arguments it returns the empty
     * string rather than null, so callers should test with isEmpty.
     */
    protected String requestSync(String urlAfterBaseUrl, WeiboParameters params,
            String httpMethod)
    {
        String url = "";
        if (accessToken == null || TextUtils.isEmpty(urlAfterBaseUrl) || params == null
                || TextUtils.isEmpty(httpMethod))
        {
            LogUtil.e(TAG, "Argument error!");
            return url;
        }
        params.put(accessTokenKey, accessToken.getToken());
        url = new AsyncWeiboRunner(context).request(urlAfterBaseUrl, params, httpMethod);
        return url;
    }
}
