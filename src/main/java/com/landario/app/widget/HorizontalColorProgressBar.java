/*
 * Draws a horizontal bar whose filled width is the progress value times the view width. Beneath
 * the fill it draws a background outline, which is left out once progress exceeds 1. The
 * constructor reads the colors, progress and gravity from style attributes, and each color setter
 * rebuilds its Paint and invalidates. Progress and both colors are saved to a Bundle that wraps
 * the superclass state, and restored from it.
 */
package com.landario.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.landario.app.R;

public class HorizontalColorProgressBar extends View {

    private static final String TAG = HorizontalColorProgressBar.class.getSimpleName();

    /**
     * These keys are shared by onSaveInstanceState and onRestoreInstanceState; renaming one breaks
     * the restore of state saved under the old key.
     */
    private static final String SAVED_STATE_KEY = "saved_state";
    private static final String PROGRESS_KEY = "progress";
    private static final String PROGRESS_COLOR_KEY = "progress_color";
    private static final String BACKGROUND_COLOR_KEY = "progress_background_color";

    private Paint backgroundPaint = new Paint();
    private Paint progressPaint;

    private int progressColor;
    private int backgroundColor;
    private float progress;
    private float translateX;
    private float translateY;

    private int gravity = Gravity.CENTER;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * True only while progress is above 1; onDraw then skips the background.
     */
    private boolean complete = false;

    private boolean initializing = true;

    public HorizontalColorProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalColorProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.horizontalColorProgressBarStyle);
    }

    public HorizontalColorProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values come from the XML attributes first, then from the defStyle theme attribute; the
        // fallbacks below apply when neither sets a value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalColorProgressBar, defStyle, 0);

        if (typedArray != null) {
            try {
                setProgressColor(typedArray.getColor(R.styleable.HorizontalColorProgressBar_hcpb_progressColor, 0xFF00FFFF));
                setProgressBackgroundColor(typedArray.getColor(R.styleable.HorizontalColorProgressBar_hcpb_progressBackgroundColor, 0xFF00FF00));
                // The field starts at 0, so a value of 0 here changes nothing and does not
                // invalidate.
                setProgress(typedArray.getFloat(R.styleable.HorizontalColorProgressBar_hcpb_progress, 0f));
                gravity = typedArray.getInt(R.styleable.HorizontalColorProgressBar_hcpb_gravity, Gravity.CENTER);

            } finally {
                typedArray.recycle();
            }
        }

        // Builds both paints even when the null check above skipped the setters.
        initBackgroundPaint();
        initProgressPaint();

        initializing = false;
    }

    @Override
	protected void onDraw(Canvas canvas) {
        canvas.translate(translateX, translateY);

        float tempProgress = currentProgress();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (!complete) {
            Rect backgroundRect = new Rect(0, 0, width, height);
            canvas.drawRect(backgroundRect, backgroundPaint);
        }

        // Example: progress 0.25 in a 400-pixel-wide view fills x 0 to 100. Progress 1.5 fills to
        // 600, past the right edge, with no background drawn.
        if (tempProgress == 0f) {
            Rect progressRect = new Rect(0, 0, 0, 0);
            canvas.drawRect(progressRect, progressPaint);
        } else {
            Rect progressRect = new Rect(0, 0, (int) (tempProgress * width), height);
            canvas.drawRect(progressRect, progressPaint);
        }
    }

    @Override
	protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            setProgress(bundle.getFloat(PROGRESS_KEY));

            int color = bundle.getInt(PROGRESS_COLOR_KEY);
            // A paint is rebuilt only when the restored color differs from the current one.
            if (color != progressColor) {
                progressColor = color;
                initProgressPaint();
            }

            color = bundle.getInt(BACKGROUND_COLOR_KEY);
            if (color != backgroundColor) {
                backgroundColor = color;
                initBackgroundPaint();
            }

            // Only the inner superclass state, stored under its own key, is passed up.
            super.onRestoreInstanceState(bundle.getParcelable(SAVED_STATE_KEY));
        } else {
            super.onRestoreInstanceState(state);
        }


    }

    @Override
	protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the superclass state so the fields below travel with it; onRestoreInstanceState
        // unwraps it the same way.
        Bundle state = new Bundle();
        state.putParcelable(SAVED_STATE_KEY, superState);
        state.putFloat(PROGRESS_KEY, progress);
        state.putInt(PROGRESS_COLOR_KEY, progressColor);
        state.putInt(BACKGROUND_COLOR_KEY, backgroundColor);
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    /**
     * Values are fractions of the width. Up to and including 1, the background is drawn beneath
     * the fill; above 1, complete is set and only the fill is drawn. An unchanged value returns
     * early without invalidating.
     */
    public void setProgress(float progress) {
        if (progress != this.progress) {
            if (progress == 1) {
                complete = false;
                this.progress = 1;
            } else if (progress >= 1) {
                complete = true;
                this.progress = progress;
            } else {
                complete = false;
                this.progress = progress;
            }
            invalidate();
        }
    }

    /**
     * Set the background color
     *
     * @param color The background color to set.
     */
    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        initBackgroundPaint();
    }

    /**
     * Set the progress color to display the current progress
     *
     * @param color The progress color to set.
     */
    public void setProgressColor(int color) {
        progressColor = color;
        initProgressPaint();
    }

    /**
     * Compute the drawing offsets from the gravity of the view
     *
     * @param width  horizontal space to place the progress in
     * @param height vertical space to place the progress in
     */
    @SuppressLint("NewApi")
	private void computeOffsets(int width, int height) {
        // Example: CENTER gravity on a 200 by 40 area gives offsetX 100 and offsetY 20.
        int hgravity = gravity;

        if (Build.VERSION.SDK_INT >= 16) {
            // Resolves relative START and END gravity to LEFT or RIGHT using the view's layout
            // direction.
            hgravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        }

        final int hPosition = hgravity & Gravity.HORIZONTAL_GRAVITY_MASK;

        switch (hPosition) {
            case Gravity.LEFT:
                offsetX = 0;
                break;
            case Gravity.RIGHT:
                offsetX = width;
                break;
            case Gravity.CENTER_HORIZONTAL:
            default:
                offsetX = width / 2;
                break;
        }

        // The vertical mask is applied to the same resolved value, since resolution keeps the
        // vertical bits.
        final int vPosition = hgravity & Gravity.VERTICAL_GRAVITY_MASK;

        switch (vPosition) {
            case Gravity.TOP:
                offsetY = 0;
                break;
            case Gravity.BOTTOM:
                offsetY = height;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                offsetY = height / 2;
                break;
        }
    }

    /**
     * Get the current progress
     *
     * @return Return current progress
     */
    private float currentProgress() {
        return progress;
    }

    /**
     * Initialize the background paint
     */
    private void initBackgroundPaint() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        // STROKE draws the background as an outline of the bounds, while the progress paint keeps
        // the default fill style.
        backgroundPaint.setStyle(Paint.Style.STROKE);

        invalidate();

    }

    private void initProgressPaint() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);

        invalidate();
    }
}
