package com.landario.app.utils;

import android.graphics.Color;

/**
 * Text colours of the user levels, in bands of three levels like the level badges: 0-3, 4-6, 7-9,
 * 10-12, 13-15 and above.
 */
public class ColorUtils {

    private static final int[] LEVEL_COLORS = {
            Color.parseColor("#8fc31f"), Color.parseColor("#35956d"), Color.parseColor("#f5a623"),
            Color.parseColor("#ff6464"), Color.parseColor("#e02020")};

    public static int getLevelColor(int level) {
        int band = level <= 3 ? 0 : (level - 1) / 3;
        if (level < 0 || band >= LEVEL_COLORS.length) {
            band = LEVEL_COLORS.length - 1;
        }
        return LEVEL_COLORS[band];
    }
}
