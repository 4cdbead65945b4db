package com.landario.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the push channel (channel and user id, the notification counter), kept in the "push"
 * preferences.
 */
public class PushUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }
}
