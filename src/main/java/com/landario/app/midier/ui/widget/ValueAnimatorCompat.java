package com.landario.app.midier.ui.widget;

/**
 * Value animator that ViewUtils makes for this package, wrapping the implementation that suits
 * the SDK it runs on (ValueAnimatorCompatImplHoneycombMr1 on API 12 and later, else
 * ValueAnimatorCompatImplEclairMr1).
 */
class ValueAnimatorCompat {

    interface Creator {
        ValueAnimatorCompat createAnimator();
    }

    /** The animator of one SDK level. */
    abstract static class Impl {
    }

    private final Impl impl;

    ValueAnimatorCompat(Impl impl) {
        this.impl = impl;
    }
}
