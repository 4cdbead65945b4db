// Stand-in for the QQ SDK (com.tencent.tauth.Tencent): sharing to QQ and Qzone. No QQ client is installed here,
// so a share ends with an error saying so.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;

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
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
        }
    }

    /** No QQ screen was started, so no result belongs to this SDK. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
