package com.landario.app.utils;

import android.content.Context;

/**
 * Dimension conversion.
 */
public class Util {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
