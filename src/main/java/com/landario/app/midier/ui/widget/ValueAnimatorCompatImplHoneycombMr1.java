package com.landario.app.midier.ui.widget;

import android.animation.ValueAnimator;

/**
 * ValueAnimatorCompat implementation for API 12 and later, backed by the platform ValueAnimator.
 */
class ValueAnimatorCompatImplHoneycombMr1 extends ValueAnimatorCompat.Impl {

    private final ValueAnimator valueAnimator = new ValueAnimator();
}
