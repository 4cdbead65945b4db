/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVMixpushManager (LeanCloud mixed-push SDK, not served
 * here). Records which vendor channels the app asked for; there is no vendor push on this machine.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVMixpushManager {

    private static String xiaomiAppId;
    private static boolean huaweiRegistered;

    public static void registerXiaomiPush(Context context, String miAppId, String miAppKey) {
        xiaomiAppId = miAppId;
    }

    public static void registerHuaweiPush(Context context) {
        huaweiRegistered = true;
    }
}
