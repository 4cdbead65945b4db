/*
 * Plays the closing animation for an activity from the MoveData prepared by
 * ActivityTransition.exit, then finishes the activity. The interpolator and listener here are
 * separate from those given to ActivityTransition, so they must be set again if wanted.
 */
package com.landario.library.activity_transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.animation.DecelerateInterpolator;

import com.landario.library.activity_transition.core.MoveData;
import com.landario.library.activity_transition.core.TransitionAnimation;

/**
 * activity执行退出动画的工具类。
 */
public class ExitActivityTransition {

    private final MoveData moveData;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;

    public ExitActivityTransition(@NonNull MoveData moveData) {
        this.moveData = moveData;
    }

    public ExitActivityTransition setInterpolator(@NonNull TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ExitActivityTransition setListener(@NonNull Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * activity退出时执行此动画。
     * @param activity 当前退出的activity
     */
    public void exitActivity(@NonNull final Activity activity) {
        // Defaults to a decelerating interpolator and stores it for later calls.
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }
        // animate out start view
        TransitionAnimation.animateOut(moveData, interpolator, new Runnable() {
            @Override
            public void run() {
                // The finish happens in the callback handed to animateOut, so the activity stays
                // until TransitionAnimation runs that callback; overriding with 0, 0 then stops
                // the system close animation from playing on top.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }, listener);
    }
}
