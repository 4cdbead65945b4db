package com.landario.app.ui.photo;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.IPhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Image view that zooms and pans with touch gestures; the served uk.co.senab PhotoView.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Fits the image to the view again, for instance after the drawable changed. */
    public void update() {
        IPhotoView attacher = getIPhotoViewImplementation();
        if (attacher instanceof PhotoViewAttacher) {
            ((PhotoViewAttacher) attacher).update();
        }
    }
}
