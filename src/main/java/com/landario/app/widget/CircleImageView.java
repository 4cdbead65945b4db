package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view cropped to a circle, with an optional border; the drawing is the
 * served de.hdodenhof CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
