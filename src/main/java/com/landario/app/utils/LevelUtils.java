/*
 * Keeps the highest level seen in a URI's "lv" query parameter in default shared preferences and,
 * only when that level rises, starts an activity for the same URI.
 */
package com.landario.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class LevelUtils {
    private static String LEVEL_KEY = "level";
    public static void handleLevelUri(Context context, Uri uri) {
        if (uri == null || context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        String value = uri.getQueryParameter("lv");
        // The stored level defaults to 0, so any positive first value counts as a rise. A missing
        // or non-numeric lv throws inside the try and is only printed.
        int oldLevel = sp.getInt(LEVEL_KEY, 0);
        try {
            int newLevel = Integer.valueOf(value);
            if (newLevel > oldLevel) {
                SharedPreferences.Editor editor = sp
                        .edit();
                editor.putInt(LEVEL_KEY, newLevel);
                editor.commit();

                Intent toIntent = new Intent();
                // Needed because the given Context may not be an Activity.
                toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toIntent.setData(uri);
                context.startActivity(toIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
