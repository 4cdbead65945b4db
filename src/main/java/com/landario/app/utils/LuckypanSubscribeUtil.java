package com.landario.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lucky wheel's daily gift reminder: subscribing stores the day's subscription time in the
 * "luckypan_subscribe" preferences; it holds for that day and is dropped at the next start after.
 */
public class LuckypanSubscribeUtil {

    private static final String PREFS_NAME = "luckypan_subscribe";
    private static final String KEY_TIME = "time";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param time the subscription time in milliseconds; 0 for now
     */
    public static void subscribe(Context context, long time) {
        getPreferences(context).edit().putLong(KEY_TIME, time > 0 ? time : System.currentTimeMillis()).commit();
    }

    public static boolean isSubscribed(Context context) {
        long time = getPreferences(context).getLong(KEY_TIME, 0L);
        return time > 0 && !TimeUtils.isBeforeToday(time);
    }

    /**
     * Run at start: drops a subscription of an earlier day.
     */
    public static void rescheduleAll(Context context) {
        if (!isSubscribed(context)) {
            getPreferences(context).edit().remove(KEY_TIME).commit();
        }
    }
}
