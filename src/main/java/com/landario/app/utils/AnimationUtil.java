package com.landario.app.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Property animations shared by the lists and popups: the praise pop, the "more" arrow rotation,
 * the list slide-in and the enter/exit of popup windows.
 */
public class AnimationUtil {

    /**
     * Scales the praise icon or count up and back.
     */
    public static void playPraiseAnimation(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(300);
        set.start();
    }

    public static void rotate(View view, float fromDegrees, float toDegrees, long duration,
                              Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", fromDegrees, toDegrees);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Shows the view and moves it vertically from one offset to another, e.g. a hidden list sliding
     * up into place.
     */
    public static void translateY(View view, float from, float to) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Fades the whole popup view in.
     */
    public static void playEnterAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Fades the whole popup view out; the listener learns when it ended.
     */
    public static void playExitAnimation(View view, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(200);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Grows the popup's content from half size.
     */
    public static void playContentEnter(View view) {
        scale(view, 0.5f, 1f);
    }

    public static void playContentExit(View view) {
        scale(view, 1f, 0.5f);
    }

    private static void scale(View view, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        set.setDuration(200);
        set.start();
    }
}
