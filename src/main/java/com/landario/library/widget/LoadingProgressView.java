/*
 * Draws a bitmap icon in the centre of the view, with a thin ring around it whose sweep follows
 * the progress value. The view sizes itself to the bitmap's diagonal plus a density-scaled margin,
 * so the ring clears the icon's corners. setProgress scales its input by 0.9. Once the stored
 * value reaches the 0.9 threshold, each onDraw advances the arc's start angle and invalidates
 * again, which gives a continuous spin; lower values draw a still arc from the top.
 * animateProgress drives the same property back toward zero through an ObjectAnimator.
 */
package com.landario.library.widget;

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

import com.landario.library.R;

/**
 * 描述:自定义加载View
 */
public class LoadingProgressView extends View {
    private Paint arcPaint, fillPaint;
    private int color;
    private RectF arcRect;
    private int size, padding, bitmapWidth, bitmapHeight;
    /**
     * threshold and progress share the 0..0.9 scale that setProgress produces; startAngle is in
     * degrees, with -90 at twelve o'clock, and density converts dp to pixels.
     */
    private float threshold = 0.9f, progress = 0, startAngle = -90.0f, density;
    Bitmap bitmap;
    Drawable drawable;
    ObjectAnimator animator;

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取xml 自定义属性值
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView,
                    defStyleAttr, 0);
            color = t.getColor(R.styleable.LoadingProgressView_loadingColor, Color.WHITE);
            drawable = t.getDrawable(R.styleable.LoadingProgressView_loadingIcon);
            if (drawable != null) {
                // The loadingIcon attribute must resolve to a BitmapDrawable; any other drawable
                // type makes this cast throw ClassCastException.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading);
            }
            t.recycle();
        } else {
            color = Color.WHITE;
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading);
        }
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        this.density = getResources().getDisplayMetrics().density;
        arcRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        arcPaint = new Paint();
        // The stroke is 1dp wide, for example 2 px at density 2.0.
        arcPaint.setStrokeWidth(1.0f * density);
        arcPaint.setColor(this.color);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        // Worked example at density 2.0: padding is 20 px, and a 48×48 px bitmap has a diagonal of
        // about 67.9, which the int cast truncates to 67, so size is 87 px. That value is both the
        // ring's diameter and the measured content size.
        padding = Math.round(10.0f * density);
        // 获取Bitmap的宽度
        bitmapWidth = bitmap.getWidth();
        // 获取Bitmap的高度
        bitmapHeight = bitmap.getHeight();
        // 计算圆的直径：宽的平方+高的平方，然后开平方
        size = (int) Math.sqrt(Math.pow(bitmapWidth, 2) + Math.pow(bitmapHeight, 2)) + padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取View的宽度
        int viewWidth = getMeasuredWidth();
        // 获取View的高度
        int viewHeight = getMeasuredHeight();
        // The arithmetic is on ints, so it truncates before the float assignment; a 107 px wide
        // view with size 87 gives (107 - 87) / 2 = 10. The measured size includes view padding, so
        // the ring is centred in the whole view.
        arcRect.left = (viewWidth - size) / 2;
        arcRect.right = arcRect.left + size;
        arcRect.top = (viewHeight - size) / 2;
        arcRect.bottom = arcRect.top + size;
        // 将Bitmap绘制到View的中心
        float bitmapLeft = (viewWidth - bitmapWidth) / 2;
        float bitmapTop = (viewHeight - bitmapHeight) / 2;
        // The icon is drawn before the arc on every frame; fillPaint only supplies anti-aliasing
        // for the bitmap.
        canvas.drawBitmap(bitmap, bitmapLeft, bitmapTop, fillPaint);

        if (this.progress >= threshold) {
            // Starting from -90 in 8-degree steps, the angle reaches 270 after 45 frames, one full
            // turn, and then restarts at -90, so it stays bounded.
            if (startAngle >= 270.0f) {
                startAngle = -90.0f;
            }
            // The sweep is progress × 360; at 0.9 the arc covers 324 degrees, and the 36-degree
            // gap makes the rotation visible.
            canvas.drawArc(arcRect, startAngle, progress * 360, false, arcPaint);
            startAngle += 8.0f;
            // Asking for another draw from inside onDraw keeps the spin going as long as progress
            // stays at or above the threshold.
            invalidate();
        } else {
            // Below the threshold the arc is pinned to the top, so a later spin starts from twelve
            // o'clock.
            startAngle = -90.0f;
            canvas.drawArc(arcRect, startAngle, progress * 360, false, arcPaint);
        }
    }

    /**
     * Determine the size of LoadingProgressView
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Incoming measure specs are ignored, so the view is always its content size plus its own
        // padding; match_parent or fixed sizes in XML do not change it.
        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + size, getPaddingTop()
                + getPaddingBottom() + size);
    }

    /**
     * Set the progress to a specific value
     */
    public void setProgress(float p) {
        // Input is scaled by 0.9, so 1.0 maps exactly to the threshold and starts the spin, while
        // 0.5 becomes 0.45 and a still 162-degree arc.
        this.progress = p * .9f;
        if (this.progress < threshold) {
        }
        invalidate();
    }

    /**
     * Get the progress of the LoadingProgressView
     */
    public float getProgress() {
        // Returns the scaled value, not the argument given to setProgress: after setProgress(1.0f)
        // this is 0.9.
        return this.progress;
    }

    /**
     * Get the progress threshold at which the arc starts spinning
     */
    public float getThreshold() {
        return threshold;
    }

    public void animateProgress() {
        // ObjectAnimator finds setProgress and getProgress through the property name "progress"
        // and animates from the current value to 0, calling the setter on each step.
        animator = ObjectAnimator.ofFloat(this, "progress", 0.0f);
        // The duration scales with the current stored progress: 0.9 gives 450 ms, and 0 gives 0
        // ms.
        animator.setDuration((long) (500f * progress));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

}
