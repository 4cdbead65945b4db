package com.landario.app.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * App-wide display configuration, applied once at start: the layouts are drawn for the standard
 * font size, so the system font scale is reset to 1 for the app's resources.
 */
public class Configuration {

    public static void init(Context context) {
        Resources resources = context.getResources();
        android.content.res.Configuration config = resources.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
