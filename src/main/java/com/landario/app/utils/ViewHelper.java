package com.landario.app.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Enlarges a small view's touch target by a TouchDelegate on its parent.
 */
public class ViewHelper {

    public static void expandTouchArea(final View view, final int left, final int top, final int right,
                                       final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // The bounds are known only after layout.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= left;
                bounds.top -= top;
                bounds.right += right;
                bounds.bottom += bottom;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
