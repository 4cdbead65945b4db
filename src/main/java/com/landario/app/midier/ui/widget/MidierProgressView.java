/*
 * Draws a round progress ring whose arc follows setProgress. The value is clamped to 0 through
 * MAX_PROGRESS, and reaching the maximum switches to a three-quarter arc spun by an endless
 * animator. resume animates the progress down to 0 and hides the view unless it is cancelled
 * first. Spinning stops whenever the view leaves visibility, and it restarts on becoming visible
 * at full progress. Detaching the view cancels both animators.
 */
package com.landario.app.midier.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Pull-to-refresh indicator: a ring on a faint track that fills clockwise with the pull progress
 * (0 to getMaxProgress). Once full it keeps turning until it is hidden; resume winds a partly
 * filled ring back to empty and then hides the view.
 */
public class MidierProgressView extends View {

    /**
     * Progress is a fraction of this value. The arc sweep and the resume duration both divide by
     * it.
     */
    private static final float MAX_PROGRESS = 1.0f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    /**
     * Degrees of the spinning arc's start, from 0 to 360. It matters only while progress is full.
     */
    private float rotation;
    /**
     * spinAnimator is non-null only while spinning, which startSpin uses to avoid starting a
     * second animator.
     */
    private ValueAnimator spinAnimator;
    private ValueAnimator resumeAnimator;

    public MidierProgressView(Context context) {
        this(context, null);
    }

    public MidierProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MidierProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A stroke of 2 dp, shared by the track and the arc.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public float getMaxProgress() {
        return MAX_PROGRESS;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // A new pull overrides a running wind-back. Cancelling sets its cancelled flag, so the
        // view is not hidden.
        if (resumeAnimator != null) {
            resumeAnimator.cancel();
        }
        // Clamping keeps stray values in range: 1.4 becomes 1.0 and starts the spin, while -0.2
        // becomes 0 and draws only the track.
        this.progress = Math.max(0f, Math.min(MAX_PROGRESS, progress));
        if (this.progress >= MAX_PROGRESS) {
            startSpin();
        } else {
            stopSpin();
        }
        invalidate();
    }

    /** Winds the ring back from its current progress to empty, then hides the view. */
    public void resume() {
        stopSpin();
        if (resumeAnimator != null) {
            resumeAnimator.cancel();
        }
        resumeAnimator = ValueAnimator.ofFloat(progress, 0f);
        // The duration scales with how full the ring is. Progress 0.5 takes 150 ms, and a full
        // ring takes 300 ms.
        resumeAnimator.setDuration(Math.round(300 * progress / MAX_PROGRESS));
        resumeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The progress field is set directly rather than through setProgress. That avoids
                // cancelling this same animator and restarting the spin while winding down.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        resumeAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag keeps a cancelled wind-back
            // from hiding the view.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setVisibility(GONE);
                }
            }
        });
        resumeAnimator.start();
    }

    private void startSpin() {
        if (spinAnimator != null) {
            return;
        }
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(800);
        // Each 800 ms turn repeats with a linear interpolator, so the rotation speed stays
        // constant.
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    private void stopSpin() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        // Resetting rotation makes the next spin start from 12 o'clock.
        rotation = 0;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Leaving visibility, including the setVisibility(GONE) at the end of resume, stops the
        // spin. A view shown again with a full ring spins again.
        if (visibility != VISIBLE) {
            stopSpin();
        } else if (progress >= MAX_PROGRESS) {
            startSpin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling both animators keeps their listeners from invalidating a view no longer in a
        // window.
        stopSpin();
        if (resumeAnimator != null) {
            resumeAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A preferred size of 24 dp, which resolveSize gives up to a smaller or exact spec.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width so the stroke is not clipped at the square's
        // edges.
        float inset = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The ring is centred inside the padded area. In a 40 × 24 content area, for example, size
        // is 24 and left is shifted by 8.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, trackPaint);
        if (progress >= MAX_PROGRESS) {
            // Full: a three-quarter arc turning round.
            canvas.drawArc(bounds, rotation - 90, 270, false, arcPaint);
        } else if (progress > 0) {
            // The sweep runs clockwise from 12 o'clock. Progress 0.25 sweeps 90 degrees, to 3
            // o'clock.
            canvas.drawArc(bounds, -90, 360 * progress / MAX_PROGRESS, false, arcPaint);
        }
    }
}
