/*
 * Holds one drawable and sizes itself to the dot size plus padding. onDraw centres the dot in the
 * full view, clipped to the view's size. The drawable is tied to the view through its callback and
 * drawable state, so a state change such as selection picks the matching image from a state list
 * and the view redraws.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One page dot: draws its drawable centred at the dot size (the drawable's own size until
 * setDotSize). A state list drawable follows the view's selected state.
 */
public class DotView extends View {

    private Drawable dot;
    /**
     * -1 in either size means the drawable's intrinsic size is used.
     */
    private int dotWidth = -1;
    private int dotHeight = -1;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotSize(int width, int height) {
        dotWidth = width;
        dotHeight = height;
        requestLayout();
        invalidate();
    }

    public void setDotDrawable(int resId) {
        setDot(getResources().getDrawable(resId));
    }

    /**
     * Loads the drawable the same way as setDotDrawable.
     */
    public void setDotResource(int resId) {
        setDot(getResources().getDrawable(resId));
    }

    private void setDot(Drawable drawable) {
        // Detaching the old drawable stops it from invalidating this view after it is replaced.
        if (dot != null) {
            dot.setCallback(null);
        }
        dot = drawable;
        if (dot != null) {
            dot.setCallback(this);
            if (dot.isStateful()) {
                // Applies the current state at once instead of waiting for the next state change.
                dot.setState(getDrawableState());
            }
        }
        requestLayout();
        invalidate();
    }

    private int getDotWidth() {
        // Intrinsic width can be -1 for drawables without a size, so it is floored at 0.
        return dotWidth >= 0 ? dotWidth : (dot == null ? 0 : Math.max(dot.getIntrinsicWidth(), 0));
    }

    private int getDotHeight() {
        return dotHeight >= 0 ? dotHeight : (dot == null ? 0 : Math.max(dot.getIntrinsicHeight(), 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getDotWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getDotHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dot == null) {
            return;
        }
        // A dot larger than the view is shrunk to fit rather than drawn past the edges.
        int w = Math.min(getDotWidth(), getWidth());
        int h = Math.min(getDotHeight(), getHeight());
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        dot.setBounds(left, top, left + w, top + h);
        dot.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (dot != null && dot.isStateful()) {
            dot.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets invalidations and scheduled frames from the dot reach this view.
        return who == dot || super.verifyDrawable(who);
    }
}
