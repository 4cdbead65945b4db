/*
 * Prepares the animation of a view in a newly started activity from the extras of the intent that
 * started it. Callers chain from(intent) with setView, setDuration, setInterpolator and
 * setListener, then call an exit overload. That call passes the intent's extras and the settings
 * to TransitionAnimation.prepare and wraps the returned MoveData in an ExitActivityTransition. The
 * activity later uses that object to animate itself out.
 */
package com.landario.library.activity_transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.landario.library.activity_transition.core.MoveData;
import com.landario.library.activity_transition.core.TransitionAnimation;

/**
 * activity执行出入动画的工具类。
 */
public class ActivityTransition {

    /**
     * Duration passed to TransitionAnimation.prepare when setDuration is never called.
     */
    private int duration = 300;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;
    private View view;
    private Intent intent;

    private ActivityTransition(@NonNull Intent intent) {
        this.intent = intent;
    }

    public static ActivityTransition from(@NonNull Intent intent) {
        return new ActivityTransition(intent);
    }

    public ActivityTransition setView(@Nullable View view) {
        this.view = view;
        return this;
    }

    public ActivityTransition setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ActivityTransition setInterpolator(@Nullable TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ActivityTransition setListener(@Nullable Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public ExitActivityTransition exit() {
        // Delegates with no bundle through exit(Bundle), which sets reverse to true.
        return exit((Bundle) null);
    }

    public ExitActivityTransition exit(boolean reverse) {
        return exit(null, reverse);
    }

    /**
     * 根据intent中的数据为view准备动画，返回退出时使用的{@link ExitActivityTransition}
     *
     * @param bundle      传递的数据
     */
    public ExitActivityTransition exit(@Nullable Bundle bundle, boolean reverse) {
        // A missing interpolator is replaced by a decelerating one and stored in the field, so
        // later exit calls reuse it.
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }
        Bundle extras = intent.getExtras();
        MoveData moveData = TransitionAnimation.prepare(view, extras, bundle,
                duration, interpolator, listener, reverse);
        return new ExitActivityTransition(moveData);
    }

    public ExitActivityTransition exit(@Nullable Bundle bundle) {
        // Reverse defaults to true when only a bundle is given.
        return exit(bundle, true);
    }


}
