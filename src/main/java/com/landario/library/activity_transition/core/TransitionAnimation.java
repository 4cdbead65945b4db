package com.landario.library.activity_transition.core;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Enter: the target view grows from the start view's place to its own. Exit: it shrinks back.
 */
public class TransitionAnimation {

    /**
     * Starts the enter animation once the target view is laid out. Nothing moves when there is no
     * target view, no start view in the extras, or the activity is being restored.
     */
    public static MoveData prepare(final View toView, Bundle extras, Bundle savedInstanceState,
                                   final int duration, final TimeInterpolator interpolator,
                                   final Animator.AnimatorListener listener, boolean reverse) {
        final MoveData moveData = new MoveData();
        moveData.toView = toView;
        moveData.duration = duration;
        moveData.reverse = reverse;
        if (toView == null || savedInstanceState != null || extras == null
                || !extras.containsKey(TransitionBundleFactory.KEY_WIDTH)) {
            return moveData;
        }
        final int startLeft = extras.getInt(TransitionBundleFactory.KEY_LEFT);
        final int startTop = extras.getInt(TransitionBundleFactory.KEY_TOP);
        final int startWidth = extras.getInt(TransitionBundleFactory.KEY_WIDTH);
        final int startHeight = extras.getInt(TransitionBundleFactory.KEY_HEIGHT);
        toView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                toView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (toView.getWidth() == 0 || toView.getHeight() == 0) {
                    return true;
                }
                int[] location = new int[2];
                toView.getLocationOnScreen(location);
                moveData.hasStart = true;
                moveData.leftDelta = startLeft - location[0];
                moveData.topDelta = startTop - location[1];
                moveData.widthScale = (float) startWidth / toView.getWidth();
                moveData.heightScale = (float) startHeight / toView.getHeight();

                toView.setPivotX(0);
                toView.setPivotY(0);
                toView.setScaleX(moveData.widthScale);
                toView.setScaleY(moveData.heightScale);
                toView.setTranslationX(moveData.leftDelta);
                toView.setTranslationY(moveData.topDelta);
                toView.animate().setDuration(duration).setInterpolator(interpolator)
                        .scaleX(1).scaleY(1).translationX(0).translationY(0)
                        .setListener(listener);
                return true;
            }
        });
        return moveData;
    }

    /**
     * Moves the view back to the start view's place, then runs endAction. Without a start place,
     * or when not reversing, endAction runs at once.
     */
    public static void animateOut(MoveData moveData, TimeInterpolator interpolator, final Runnable endAction,
                                  Animator.AnimatorListener listener) {
        if (moveData == null || !moveData.hasStart || !moveData.reverse || moveData.toView == null) {
            endAction.run();
            return;
        }
        moveData.toView.animate().setDuration(moveData.duration).setInterpolator(interpolator)
                .scaleX(moveData.widthScale).scaleY(moveData.heightScale)
                .translationX(moveData.leftDelta).translationY(moveData.topDelta)
                .setListener(listener)
                .withEndAction(endAction);
    }
}
