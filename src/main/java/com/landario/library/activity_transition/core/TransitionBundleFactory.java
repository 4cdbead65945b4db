/*
 * Builds the extras bundle that TransitionAnimation.prepare reads on the launched screen. The two
 * window animation ids are always put in, and the start view's screen position and size only when
 * a view is given. Since prepare looks for the width key, a bundle built with a null view leaves
 * the enter animation off.
 */
package com.landario.library.activity_transition.core;

import android.os.Bundle;
import android.view.View;

/**
 * Puts the start view's place on screen (and the window animations) into the extras of the
 * launching intent.
 */
public class TransitionBundleFactory {

    /**
     * Package-private, so only this package reads them, and the same keys are shared with prepare.
     */
    static final String KEY_LEFT = "activity_transition_left";
    static final String KEY_TOP = "activity_transition_top";
    static final String KEY_WIDTH = "activity_transition_width";
    static final String KEY_HEIGHT = "activity_transition_height";
    static final String KEY_ENTER_ANIM = "activity_transition_enter_anim";
    static final String KEY_EXIT_ANIM = "activity_transition_exit_anim";

    public static Bundle fromView(View view, int enterAnim, int exitAnim) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ENTER_ANIM, enterAnim);
        bundle.putInt(KEY_EXIT_ANIM, exitAnim);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            bundle.putInt(KEY_LEFT, location[0]);
            bundle.putInt(KEY_TOP, location[1]);
            // Width and height are the size at the moment of the call, so the view should already
            // be laid out.
            bundle.putInt(KEY_WIDTH, view.getWidth());
            bundle.putInt(KEY_HEIGHT, view.getHeight());
        }
        return bundle;
    }
}
