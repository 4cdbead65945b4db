// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient). There is no Xiaomi push service here:
// registering is only logged, and no registration id is ever given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId + ": no push service");
    }
}
