package com.landario.library.activity_transition.core;

import android.view.View;

/**
 * Where the target view started from, relative to where it lies: offsets in pixels and scales,
 * so the exit animation can move it back.
 */
public class MoveData {
    public View toView;
    public int duration;
    public boolean reverse;
    /** false when the intent carried no start view **/
    public boolean hasStart;
    public float leftDelta;
    public float topDelta;
    public float widthScale = 1f;
    public float heightScale = 1f;
}
