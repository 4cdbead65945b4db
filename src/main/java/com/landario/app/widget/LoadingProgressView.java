/*
 * Draws an icon centered in the view with a circular progress arc around it, and keeps the arc
 * spinning once progress reaches the threshold. The constructor takes the arc color and icon from
 * XML attributes, falling back to white and a default resource. initialize derives the paints and
 * the arc diameter from the bitmap size, and onMeasure sizes the view to that diameter plus
 * padding. onDraw centers both shapes and, in the spinning state, calls invalidate from inside
 * itself so drawing repeats every frame. animateProgress drives the "progress" property through
 * getProgress and setProgress by name, so those two methods must keep their names.
 */
package com.landario.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

/**
 * 加载视图
 */
public class LoadingProgressView extends View {


    /**
     * the color of the arc
     */
    private int color;

    /**
     * the icon shown inside the arc
     */
    Drawable drawable;

    /**
     * the paint to draw the icon
     */

    private Paint fillPaint;

    /**
     * the paint to draw arc border
     */
    private Paint strokePaint;


    /**
     * Decoded icon drawn on each frame; its size fixes arcSize and, through onMeasure, the view
     * size.
     */
    Bitmap bitmap;
    /**
     * once the progress reaches this threshold, the arc keeps spinning
     */
    private float threshold = 0.9f;
    /**
     * Stored already scaled by setProgress, so inputs 0 to 1 become 0 to 0.9.
     */
    private float progress = 0;
    private RectF arcBounds;

    private int bitmapWidth;
    private int bitmapHeight;

    private int arcSize;
    private int arcPadding;

    /**
     * the angle the progress arc starts from; it rotates while spinning
     */
    private float startAngle = -90.0f;

    ObjectAnimator animator;

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Styled attributes must be recycled once read, which happens below after both values
            // are taken.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView, defStyleAttr, 0);
            color = typedArray.getColor(R.styleable.LoadingProgressView_loadingColor, Color.WHITE);
            drawable = typedArray.getDrawable(R.styleable.LoadingProgressView_loadingIcon);
            if (drawable != null) {
                // The loadingIcon attribute must be a bitmap drawable resource, because it is cast
                // to BitmapDrawable directly.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading);
            }

            typedArray.recycle();
        } else

        {
            this.color = Color.WHITE;
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading);
        }
        initialize();
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    private void initialize() {
        arcBounds = new RectF();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1 * LandaRioApplication.density);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        arcPadding = Math.round(10 * LandaRioApplication.density);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // The arc diameter is the bitmap's diagonal plus padding, so the circle clears the
        // bitmap's corners. For example, a 60x80 bitmap has diagonal 100; at density 2 the padding
        // is 20, so arcSize is 120.
        arcSize = (int) Math.sqrt(Math.pow(bitmapWidth, 2) + Math.pow(bitmapHeight, 2)) + arcPadding;

    }

    @Override
    protected void onDraw(Canvas canvas) {


        super.onDraw(canvas);
        final int vWidth = getMeasuredWidth();
        final int vHeight = getMeasuredHeight();

        // Integer division centers the arc box; when the view is exactly arcSize wide, left is 0.
        arcBounds.left = (vWidth - arcSize) / 2;
        arcBounds.right = arcBounds.left + arcSize;
        arcBounds.top = (vHeight - arcSize) / 2;
        arcBounds.bottom = arcBounds.top + arcSize;

        float drawX = (vWidth - bitmapWidth) / 2;
        float drawY = (vHeight - bitmapHeight) / 2;
        canvas.drawBitmap(bitmap, drawX, drawY, fillPaint);


        // draw arc
        if (progress >= threshold) {
            // Wraps back to the top after one full turn, from -90 to 270, so the angle stays
            // bounded.
            if (this.startAngle >= 270) {
                startAngle = -90.0f;
            }
            // The sweep is progress times 360; at 0.9 it is 324 degrees, leaving a 36-degree gap
            // that moves 8 degrees each frame.
            canvas.drawArc(arcBounds, startAngle, progress * 360, false, strokePaint);
            startAngle += 8.0f;
            // Requesting another draw from onDraw keeps the spin going until progress falls below
            // the threshold.
            invalidate();
        } else {
            // Below the threshold the arc always starts at the top (-90 degrees) and grows
            // clockwise with progress.
            startAngle = -90.0f;
            canvas.drawArc(arcBounds, startAngle, progress * 360, false, strokePaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs from the parent are ignored; the size is always arcSize plus padding.
        final int vWidth = getPaddingLeft() + getPaddingRight() + arcSize;
        final int vHeight = getPaddingTop() + getPaddingBottom() + arcSize;
        setMeasuredDimension(vWidth, vHeight);
    }


    /**
     * Scaling by 0.9 makes a full input of 1.0 land exactly on the 0.9 threshold and start the
     * spin.
     */
    public void setProgress(float progress) {
        this.progress = progress * 0.9f;
        if (this.progress < threshold)
            ;
        invalidate();

    }

    /**
     * Returns the scaled value, not the value last passed to setProgress.
     */
    public float getProgress() {
        return this.progress;
    }

    public float getThreshold() {
        return this.threshold;
    }


    /**
     * With one end value, ObjectAnimator reads the start value through getProgress and animates
     * toward 0. Duration is proportional to current progress; for example, 0.9 gives 450 ms.
     */
    public void animateProgress() {

        animator = ObjectAnimator.ofFloat(this, "progress", 0f);
        animator.setDuration((long) (this.progress * 500));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }


}
