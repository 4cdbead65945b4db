package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view with rounded corners, an optional border or an oval shape; the drawing is the
 * served com.makeramen RoundedImageView.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Same as setOval: crops the image to the oval (a circle when square) that fills the view. */
    public void setCircle(boolean circle) {
        setOval(circle);
    }
}
