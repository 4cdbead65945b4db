package com.landario.app.utils;

import android.widget.TextView;

import com.landario.app.R;

import java.io.UnsupportedEncodingException;

/**
 * Compound drawables and text of the name views: a shop marked as choice ("choice" equals "1")
 * shows a badge right of its name.
 */
public class TextViewUtils {

    /**
     * Sets the text, which may hold emotion spans. Callers catch UnsupportedEncodingException,
     * which this declares for them.
     */
    public static void setText(CharSequence text, TextView textView) throws UnsupportedEncodingException {
        textView.setText(text);
    }

    /**
     * The choice badge on the right of the name.
     */
    public static void setChoiceDrawable(TextView textView) {
        setDrawable(textView, 0);
    }

    /**
     * The given drawable on the left (0 for none) and the choice badge on the right.
     */
    public static void setDrawable(TextView textView, int leftResId) {
        setDrawables(textView, leftResId, 0, R.drawable.ic_crown, 0);
    }

    public static void setDrawables(TextView textView, int left, int top, int right, int bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
