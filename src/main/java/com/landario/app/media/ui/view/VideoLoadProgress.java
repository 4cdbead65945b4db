/*
 * Draws a circular download indicator that onMeasure sizes to 40dp unless the parent dictates
 * otherwise. onDraw paints a translucent disc, an arc whose sweep follows the clamped progress,
 * and the centered percentage. All three setters route to setProgress, which clamps the value and
 * invalidates the view.
 */
package com.landario.app.media.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress of a video: a ring on a dark disc that fills clockwise from 0 to 100, with
 * the percentage in its middle.
 */
public class VideoLoadProgress extends View {

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public VideoLoadProgress(Context context) {
        this(context, null);
    }

    public VideoLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        discPaint.setColor(0x66000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 130 draws as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * updateProgress and setLoadProgress are aliases of setProgress.
     */
    public void updateProgress(int progress) {
        setProgress(progress);
    }

    public void setLoadProgress(int progress) {
        setProgress(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the wanted size is 80px; resolveSize keeps it unless an exact spec, or a
        // smaller at-most limit, says otherwise.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by half the stroke so the ring's outer edge meets the disc's edge
        // instead of being cut off; an 80px view with a 4px stroke gets 40 - 2 = 38px.
        float radius = size / 2 - ringPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, size / 2, discPaint);
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep starts at -90 degrees, the top, and grows clockwise: progress 25 sweeps 90
        // degrees, and 100 makes a full circle.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ringPaint);
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically on
        // cy, because ascent is negative.
        canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
