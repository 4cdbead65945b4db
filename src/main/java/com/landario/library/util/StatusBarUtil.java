/*
 * Colours the status bar and lets the layout extend beneath it, on API 21 and later only. The
 * translucent variants pass a black of the given alpha to setColor, and several methods are
 * aliases. getStatusBarHeight reads the system dimension so that layouts can pad content for the
 * bar.
 */
package com.landario.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：内容延伸到状态栏下面，状态栏着色
 */
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下面，状态栏为给定的颜色
     */
    public static void setColor(Activity activity, int color) {
        // setStatusBarColor exists only from Lollipop, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system-bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lays content out under the status bar; LAYOUT_STABLE keeps the insets
        // the same when system bars hide or show.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /**
     * 透明状态栏，alpha 为状态栏上黑色遮罩的透明度（0 - 255）
     */
    public static void setTranslucent(Activity activity, int alpha) {
        // Example: alpha 102 gives black at 40% opacity, and alpha 0 makes the bar fully
        // transparent.
        setColor(activity, Color.argb(alpha, 0, 0, 0));
    }

    public static void setTranslucentStatus(Activity activity, int alpha) {
        setTranslucent(activity, alpha);
    }

    public static void setStatusBar(Activity activity, int alpha) {
        setTranslucent(activity, alpha);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
