/*
 * A TextView that can be given a solid rounded-rectangle background from a colour string, falling
 * back to black when the string cannot be parsed.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RoundTextView extends AppCompatTextView {
    /**
     * Passed straight to setCornerRadius, which takes pixels, so the radius is not scaled by
     * density.
     */
    int cornerRadius = 19;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundBackground(String colorStr) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        // Color.parseColor rejects null, empty or malformed strings; any of the caught exceptions
        // gives a black background.
        try {
            gradientDrawable.setColor(Color.parseColor(colorStr));
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
            gradientDrawable.setColor(Color.parseColor("#000000"));
        }
        gradientDrawable.setCornerRadius(cornerRadius);
        setBackground(gradientDrawable);
    }
}
