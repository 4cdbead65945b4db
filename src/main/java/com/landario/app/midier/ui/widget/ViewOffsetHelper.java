package com.landario.app.midier.ui.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewParent;

/**
 * A utility class for the pattern of translating a view by its top and left offset values.
 */
class ViewOffsetHelper {
    /**
     * The view this helper moves; offsets are always measured from its position at the last
     * layout.
     */
    private final View view;

    /**
     * Top and left from the last layout pass. These are the baselines that the offsets are added
     * to.
     */
    private int layoutTop;
    private int layoutLeft;
    private int topOffset;
    private int leftOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Call this on view layout.
     */
    public void onViewLayout() {
        // Now grab the intended top
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        // And offset it as needed
        applyOffsets();
    }

    /**
     * Apply the top and left offset values to view.
     */
    private void applyOffsets() {
        // Moves only by the difference between the wanted offset and the current displacement.
        // Example: layoutTop 100, current top 110, topOffset 25 moves the view by 15 to 125.
        // Repeating the call moves it by 0.
        ViewCompat.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftOffset - (view.getLeft() - layoutLeft));

        // Manually invalidate the parent to make sure it gets redrawn
        ViewParent vp = view.getParent();
        if (vp instanceof View) {
            nudgeTranslation((View) vp);
        }
    }

    /**
     * Fiddle with the translation values on a view so it invalidates itself.
     */
    private static void nudgeTranslation(View view) {
        // Shifting by 1px and straight back leaves the translation unchanged but forces a redraw.
        final float tx = ViewCompat.getTranslationX(view);
        ViewCompat.setTranslationX(view, tx + 1);
        ViewCompat.setTranslationX(view, tx);
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        // Re-applies only on a real change, so callers can use the result to skip work.
        if (topOffset != offset) {
            topOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (leftOffset != offset) {
            leftOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return topOffset;
    }

    public int getLeftAndRightOffset() {
        return leftOffset;
    }
}
