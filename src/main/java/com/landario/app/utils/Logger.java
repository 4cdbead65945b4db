/*
 * Wraps android.util.Log so each level writes only when AppConfigUtils.debug equals the string
 * "true"; any other value, including null, drops the message. The one-argument overloads use the
 * application class's simple name as the tag.
 */
package com.landario.app.utils;

import android.util.Log;

import com.landario.app.LandaRioApplication;
import com.landario.library.util.AppConfigUtils;

public class Logger {
    /**
     * Default tag for the one-argument overloads.
     */
    private static final String TAG = LandaRioApplication.class.getSimpleName();

    public static void logError(String tag, String msg) {
        if ("true".equals(AppConfigUtils.debug)) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if ("true".equals(AppConfigUtils.debug)) {
            Log.i(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if ("true".equals(AppConfigUtils.debug)) {
            Log.v(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if ("true".equals(AppConfigUtils.debug)) {
            Log.w(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if ("true".equals(AppConfigUtils.debug)) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg) {
        logError(TAG, msg);
    }

    public static void logDebug(String msg) {
        logDebug(TAG, msg);
    }

    public static void logInfo(String msg) {
        logInfo(TAG, msg);
    }
}
