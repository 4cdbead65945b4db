package com.landario.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * App configuration: the debug switch ("true" or "false") and the version gap that shows the guide.
 * The debug switch is kept in the default preferences so it survives a restart.
 */
public class AppConfigUtils {

    private static final String KEY_DEBUG = "debug_mode";
    private static final String META_GUIDE_VERSION_GAP = "guide_version_gap";

    public static String debug = "false";

    public static void init(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        debug = String.valueOf(pref.getBoolean(KEY_DEBUG, false));
    }

    public static void setDebugMode(Context context, boolean isDebug) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_DEBUG, isDebug).commit();
        debug = String.valueOf(isDebug);
    }

    /**
     * 安装版本比上次记录的版本高出多少时显示引导页，来自manifest的meta-data，缺省为0
     */
    public static int getGuideVersionGap(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt(META_GUIDE_VERSION_GAP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
