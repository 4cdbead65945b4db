package com.landario.app.utils;

import android.graphics.Paint;

/**
 * Text measuring.
 */
public class TextUtils {

    /**
     * The width in pixels of the text drawn with the paint, rounded up; 0 for null or empty text.
     */
    public static int getTextWidth(Paint paint, String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        return (int) Math.ceil(paint.measureText(text));
    }
}
