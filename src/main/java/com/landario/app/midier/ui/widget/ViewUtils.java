/*
 * Routes view helpers through implementations chosen by API level. The choice is made once, when
 * the class is first loaded. On API 21 and above, outline bounds are set through
 * ViewUtilsLollipop; below that, the call does nothing. The class also holds a shared creator that
 * builds ValueAnimatorCompat instances, each backed by an implementation picked from the running
 * SDK level.
 */
package com.landario.app.midier.ui.widget;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

class ViewUtils {

    static final ValueAnimatorCompat.Creator animatorCreator;
    private static ViewUtilsImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new ViewUtilsImplLollipop();
        } else {
            impl = new ViewUtilsImplBase();
        }
    }

    static {
        // Each call builds a new animator. On SDK 12 and above it wraps
        // ValueAnimatorCompatImplHoneycombMr1, otherwise ValueAnimatorCompatImplEclairMr1.
        animatorCreator = new ValueAnimatorCompat.Creator() {
            @Override
            public ValueAnimatorCompat createAnimator() {
                return new ValueAnimatorCompat(Build.VERSION.SDK_INT >= 12
                        ? new ValueAnimatorCompatImplHoneycombMr1()
                        : new ValueAnimatorCompatImplEclairMr1());
            }
        };
    }

    static void setOutlineBounds(View view) {
        impl.setOutlineBounds(view);
    }

    static ValueAnimatorCompat createAnimator() {
        return animatorCreator.createAnimator();
    }


    private static interface ViewUtilsImpl {
        void setOutlineBounds(View view);
    }

    private static class ViewUtilsImplBase implements ViewUtilsImpl {
        @Override
        public void setOutlineBounds(View view) {
            // No-op
        }
    }

    private static class ViewUtilsImplLollipop implements ViewUtilsImpl {
        @Override
        @RequiresApi(21)
        public void setOutlineBounds(View view) {
            ViewUtilsLollipop.setOutlineBounds(view);
        }
    }
}
