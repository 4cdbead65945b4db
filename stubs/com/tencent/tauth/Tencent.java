// Stand-in for the QQ SDK (com.tencent.tauth.Tencent): sharing to QQ and Qzone. The QQ client counts as installed
// when its package (com.tencent.mobileqq) is on the device, which it is not in a plain start: a share then ends with
// an error saying so (您尚未安装QQ！). With it installed, the share goes to the client (an intent to its package,
// started for a result with the share's params as extras); the activity passes the client's answer on to
// onActivityResult, which hands the listener the values the client sent back (its extras) on RESULT_OK, an "error"
// extra (with "errorCode") as an error, and anything else as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    /** The QQ client's package and the request code this stand-in starts a share with. */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int SHARE = 0x5ea0;

    private final String appId;
    private IUiListener listener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException notInstalled) {
            if (listener != null) {
                listener.onError(new UiError(-6, "您尚未安装QQ！", null));
            }
            return;
        }
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appId", appId);
        activity.startActivityForResult(intent, SHARE);
    }

    /** Hands the client's answer to the listener of the share started; other results are not this SDK's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SHARE || listener == null) {
            return false;
        }
        IUiListener answered = listener;
        listener = null;
        if (data != null && data.getStringExtra("error") != null) {
            answered.onError(new UiError(data.getIntExtra("errorCode", -1), data.getStringExtra("error"), null));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            answered.onComplete(data.getExtras());
        } else {
            answered.onCancel();
        }
        return true;
    }
}
