/*
 * Tells whether an Activity can still be updated from an asynchronous callback; every other method
 * is an alias of isActivityAlive.
 */
package com.landario.library.util;

import android.app.Activity;
import android.os.Build;

/**
 * 判断界面是否还可用（未结束、未销毁），异步回调更新界面前调用
 */
public class ContextUtil {

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so on older versions the finishing check is the
        // only test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isValidContext(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isContextValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }
}
