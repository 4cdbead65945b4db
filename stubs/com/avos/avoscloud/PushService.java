/*
 * Stand-in for LeanCloud's com.avos.avoscloud.PushService (LeanCloud push SDK, not served here).
 * Keeps the default activity and the subscribed channels of this process; no push server sends to it.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushService {

    private static Class<? extends Activity> defaultPushCallback;
    private static final Map<String, Class<? extends Activity>> channels = new LinkedHashMap<String, Class<? extends Activity>>();

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }

    public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        channels.put(channel, cls);
    }

    public static synchronized void unsubscribe(Context context, String channel) {
        channels.remove(channel);
    }
}
