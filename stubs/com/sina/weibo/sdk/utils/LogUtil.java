// Stand-in for the Weibo SDK (com.sina.weibo.sdk.utils.LogUtil): the SDK's log, written to android.util.Log.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
