/*
 * Declares a pair of callbacks, one for when an Android Animation starts and one for when it ends.
 */
package com.landario.app.interf;

import android.view.animation.Animation;

public interface AnimationStartEndListener {

    void onAnimationStart(Animation animation);

    void onAnimationEnd(Animation animation);
}
