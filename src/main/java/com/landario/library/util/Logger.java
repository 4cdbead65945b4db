/*
 * Writes to the Android log only while AppConfigUtils.debug is the string true, which is set by
 * init and setDebugMode there; the forms without a tag use landario, and log() writes at debug
 * level.
 */
package com.landario.library.util;

import android.util.Log;

/**
 * 日志工具，只在调试模式下输出
 */
public class Logger {

    private static final String TAG = "landario";

    private static boolean enabled() {
        return "true".equals(AppConfigUtils.debug);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        if (enabled()) Log.e(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled()) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled()) Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }
}
