package com.landario.app.midier.ui.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * ValueAnimatorCompat implementation for SDKs before API 12, which have no platform animator: it
 * is driven by posts to the main thread's handler.
 */
class ValueAnimatorCompatImplEclairMr1 extends ValueAnimatorCompat.Impl {

    private final Handler handler = new Handler(Looper.getMainLooper());
}
