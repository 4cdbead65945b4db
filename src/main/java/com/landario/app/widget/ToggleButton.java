/*
 * The logical state lives in toggleOn and the drawn knob position in fraction. Every state change
 * sets toggleOn at once and then moves fraction, either directly or with a 200 ms animation. Each
 * frame redraws the track, its shrinking white inside and the knob from fraction alone. The click
 * handler is the only place that notifies the listener, and it does so after the new state is set.
 */
package com.landario.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch drawn as a rounded track with a round knob. A tap toggles it and tells the
 * OnToggleChanged listener; setting the state from code tells no one.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggleChanged(boolean on);
    }

    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_BORDER_COLOR = 0xFFDADBDA;
    private static final int OFF_COLOR = 0xFFFFFFFF;
    private static final int KNOB_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Changes at once on every toggle, before any animation, so the getters never see a half-way
     * state.
     */
    private boolean toggleOn;
    /** Knob position, 0 is off (left) and 1 is on (right). */
    private float fraction;
    /**
     * Holds the running knob animation, if any, so that a new toggle can cancel it.
     */
    private ValueAnimator animator;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps animate. The listener is called after the state is set, so it receives the
                // new value.
                if (toggleOn) {
                    setToggleOff(true);
                } else {
                    setToggleOn(true);
                }
                if (listener != null) {
                    listener.onToggleChanged(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public boolean isChecked() {
        return toggleOn;
    }

    public void setToggleOn(boolean animate) {
        toggleOn = true;
        moveKnob(animate);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        moveKnob(animate);
    }

    /**
     * Jumps the knob without animation.
     */
    public void setToggleOff() {
        setToggleOff(false);
    }

    private void moveKnob(boolean animate) {
        if (animator != null) {
            // Cancelling first stops an older animation from overwriting fraction.
            animator.cancel();
        }
        float target = toggleOn ? 1f : 0f;
        if (!animate) {
            fraction = target;
            invalidate();
            return;
        }
        // Starts from the current fraction, so a tap in the middle of an animation turns the knob
        // back from where it is.
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 50 by 30 dp unless the parent's spec says otherwise.
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A corner radius of half the height makes the track's ends semicircles.
        float radius = height / 2;
        // The border is a fifteenth of the height and at least 1 px, so a height of 90 px gives 6
        // px.
        float border = Math.max(1f, height / 15);

        // Track: the border colour blends into the on colour as the knob moves right.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, fraction));
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The white inside of the off track shrinks away as the switch turns on.
        float inner = (1 - fraction);
        if (inner > 0) {
            paint.setColor(OFF_COLOR);
            // The insets grow from border at fraction 0 towards half the size at fraction 1. At
            // fraction 0.5 the horizontal inset is halfway between border and half the width.
            float insetX = (width / 2 - border) * (1 - inner) + border;
            float insetY = (height / 2 - border) * (1 - inner) + border;
            rect.set(left + insetX, top + insetY, left + width - insetX, top + height - insetY);
            float r = Math.max(0, radius - border) * inner;
            canvas.drawRoundRect(rect, r, r, paint);
        }
        // Knob
        float knobRadius = radius - border;
        // The knob centre runs from left + radius at fraction 0 to left + width - radius at 1, so
        // it stays inside the rounded ends.
        float cx = left + radius + (width - 2 * radius) * fraction;
        float cy = top + radius;
        paint.setColor(KNOB_COLOR);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        // Draws a thin outline in the border colour over the white knob.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(OFF_BORDER_COLOR);
        canvas.drawCircle(cx, cy, knobRadius, paint);
    }

    /**
     * Interpolates each 8-bit channel linearly: f 0 returns from, f 1 returns to, and f 0.5 turns
     * a channel of 0 and 200 into 100. Alpha is read with >>> so the sign bit of the int does not
     * leak into it.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * f);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
