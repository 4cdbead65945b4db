/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVOSCloud (LeanCloud Android SDK, not served here).
 * Keeps the application context and the app's id and key; nothing here talks to a server.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    private static Context applicationContext;
    private static String applicationId;
    private static String clientKey;
    private static boolean debugLogEnabled;

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.applicationContext = context.getApplicationContext();
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }

    public static void setDebugLogEnabled(boolean enable) {
        debugLogEnabled = enable;
    }
}
