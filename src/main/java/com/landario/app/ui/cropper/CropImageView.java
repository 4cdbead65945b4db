package com.landario.app.ui.cropper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view with a movable, resizable crop frame; the served com.edmodo CropImageView.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
