// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): Weibo sign-in. The Weibo client counts as
// installed when its package (com.sina.weibo) is on the device, which it is not in a plain start: a sign-in then ends
// as cancelled. With it installed, the sign-in goes to the client (an intent to its package, started for a result
// with the app key, redirect URL and scope); the activity passes the client's answer on to authorizeCallBack, which
// hands the listener the values the client sent back (its extras: uid, access_token, expires_in, refresh_token) on
// RESULT_OK, its "error" extra as an exception, and anything else as cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    /** The Weibo client's package and the request code this stand-in starts a sign-in with. */
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int SIGN_IN = 0x5e1b;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException notInstalled) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(WEIBO_PACKAGE);
        intent.putExtra("appKey", authInfo.getAppKey());
        intent.putExtra("redirectUri", authInfo.getRedirectUrl());
        intent.putExtra("scope", authInfo.getScope());
        activity.startActivityForResult(intent, SIGN_IN);
    }

    /** Hands the client's answer to the listener of the sign-in started; other results are not this SDK's. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != SIGN_IN || listener == null) {
            return;
        }
        WeiboAuthListener answered = listener;
        listener = null;
        if (data != null && data.getStringExtra("error") != null) {
            answered.onWeiboException(new WeiboException(data.getStringExtra("error")));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            answered.onComplete(data.getExtras());
        } else {
            answered.onCancel();
        }
    }
}
