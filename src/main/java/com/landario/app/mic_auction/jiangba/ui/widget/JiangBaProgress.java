/*
 * Draws a horizontal bar with a bubble above it. The bubble is rounded and holds a currency sign
 * and the text value, and a triangular arrow points down from it toward the edge of the fill.
 * Below a gap sits the bar itself. Appearance is read from styled attributes in the constructor,
 * which then builds the paints. Setters update a field and its paint and then call invalidate.
 * progress is a fraction from 0 to 1, and the filled part runs leftward from the bar's right edge,
 * with the bubble and arrow following the left end of the fill.
 */
package com.landario.app.mic_auction.jiangba.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.landario.app.R;

/**
 * 带价格气泡的进度条
 */
public class JiangBaProgress extends View {

    public JiangBaProgress(Context context) {
        this(context, null);
    }

    public JiangBaProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run before this body, so the attribute defaults here override them. For
     * example, progress starts at 0 rather than the field's 0.5 unless jbp_progress is set.
     */
    public JiangBaProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.JiangBaProgress, defStyleAttr, 0);

        progress = a.getFloat(R.styleable.JiangBaProgress_jbp_progress, 0.0f);

        backgroundColor = a.getColor(R.styleable.JiangBaProgress_jbp_backgroundColor, Color.parseColor("#ebebeb"));
        progressColor = a.getColor(R.styleable.JiangBaProgress_jbp_progressColor, Color.parseColor("#d30000"));

        symbolColor = a.getColor(R.styleable.JiangBaProgress_jbp_symbolColor, Color.WHITE);
        bubbleColor = a.getColor(R.styleable.JiangBaProgress_jbp_bubbleColor, Color.parseColor("#d30000"));

        valueColor = a.getColor(R.styleable.JiangBaProgress_jbp_valueColor, Color.WHITE);

        // The fallback sizes are plain pixels, not dp, because the default argument is returned
        // unconverted.
        valueTextSize = a.getDimensionPixelSize(R.styleable.JiangBaProgress_jbp_valueTextSize, 20);
        symbolTextSize = a.getDimensionPixelSize(R.styleable.JiangBaProgress_jbp_symbolTextSize, 15);
        barHeight =  a.getDimensionPixelOffset(R.styleable.JiangBaProgress_jbp_barHeight, 10);

        bubblePadding = a.getDimensionPixelOffset(R.styleable.JiangBaProgress_jbp_bubblePadding, 3);
        arrowHeight = a.getDimensionPixelOffset(R.styleable.JiangBaProgress_jbp_arrowHeight, 10);
        barGap = a.getDimensionPixelOffset(R.styleable.JiangBaProgress_jbp_barGap, 5);
        textOffset = a.getDimensionPixelOffset(R.styleable.JiangBaProgress_jbp_textOffset, 5);

        text = a.getString(R.styleable.JiangBaProgress_jbp_text);
        // text is measured and drawn in onDraw, so a missing attribute becomes an empty string.
        if (text == null) {
            text = "";
        }

        rounded = a.getBoolean(R.styleable.JiangBaProgress_jbp_rounded, true);

        a.recycle();

        // Paints are built only after every attribute is read, so they pick up the final colors
        // and text sizes.
        init();
    }

    private void init() {
        createPaints();
    }

    /**
     * Create paints
     */
    private void createPaints() {

        // Create bubble paint
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(bubbleColor);
        bubbleRect = new RectF();
        arrowPath = new Path();

        symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setColor(symbolColor);
        symbolPaint.setTextSize(symbolTextSize);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);

        // Create background paint
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundRect = new RectF();

        // Create progress paint
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * Determines the width or height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width or height of the view, honoring constraints from measureSpec
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();

        if (mode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = size;
        } else {

            // The natural height stacks the bubble (value text size, padding on both sides, and 2
            // px), then the arrow, the gap and the bar, the same stack that onDraw lays out. With
            // the pixel defaults this is 20 + 3*2 + 2 + 10 + 5 + 10 = 53, plus vertical padding.
            result = (isWidth ? getSuggestedMinimumWidth()
                    : Math.max(getSuggestedMinimumHeight(), (int) (valueTextSize + bubblePadding * 2 + 2 + arrowHeight + barGap + barHeight))) + padding;

            // Under AT_MOST, the width grows to fill all the offered space. The height is the
            // bubble, arrow, gap and bar (or the suggested minimum if larger) plus padding, capped
            // by the offer.
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // c_p is the filled length in pixels, and p_l is the x where the fill starts, placed so
        // the fill ends at the right edge. With width 200, left padding 0 and progress 0.25, c_p
        // is 50 and p_l is 150, so pixels 150 to 200 are filled.
        int c_p = (int) (progress * width);
        int p_l = getPaddingLeft() + (width - c_p);
        // Bubble width is the measured currency sign plus the measured text, plus padding on each
        // side.
        int bubbleWidth = (int) symbolPaint.measureText("￥") + (int) valuePaint.measureText("" + text) + (bubblePadding * 2);

        bubbleRect.top = getPaddingTop();
        bubbleRect.bottom = bubbleRect.top + valueTextSize + (bubblePadding * 2) + 2;
        // The bar top sits below the bubble, the arrow and the gap. The bubble bottom already
        // includes the top padding.
        int bgTop = (int) (0 + bubbleRect.bottom + arrowHeight + barGap);

        // The bubble is centred on p_l unless that would cross an edge. With bubbleWidth 60: if
        // p_l is 20, which is under 30, the bubble is pinned to the left padding. If c_p is 20,
        // which is under 30, it is pinned to the right edge. Otherwise it spans p_l-30 to p_l+30.
        if (p_l < bubbleWidth / 2) {
            bubbleRect.left = getPaddingLeft();
            bubbleRect.right = bubbleWidth + bubbleRect.left;
        } else if (c_p < bubbleWidth / 2) {
            bubbleRect.right = getPaddingLeft() + width;
            bubbleRect.left = bubbleRect.right - bubbleWidth;
        } else {
            bubbleRect.left = p_l - bubbleWidth / 2;
            bubbleRect.right = bubbleRect.left + bubbleWidth;
        }
        canvas.drawRoundRect(bubbleRect, 8, 8, bubblePaint);
        canvas.drawText("￥", bubbleRect.left + bubblePadding, bubbleRect.bottom - bubblePadding - textOffset, symbolPaint);
        // The value text starts symbolTextSize pixels after the sign. Both strings share a
        // baseline raised textOffset above the bubble's inner bottom.
        canvas.drawText(text, bubbleRect.left + bubblePadding + symbolTextSize, bubbleRect.bottom - textOffset - bubblePadding, valuePaint);

        arrowPath.reset();
        float path_top = bubbleRect.bottom + arrowHeight;
        // offset is half the arrow's base width. The sides slant 50 degrees from vertical, so with
        // arrowHeight 10 the base is about 2*11.9 = 23.8 px wide.
        float offset = (float) (arrowHeight * Math.tan(Math.toRadians(50)));
        float left, right;
        // The arrow tip follows p_l but is kept offset+10 px inside either end of the bar so its
        // base stays within the view. The base is drawn on the bubble's bottom edge, and the tip
        // sits arrowHeight below it.
        if (p_l < offset + 10) {
            arrowPath.moveTo(getPaddingLeft() + 10 + offset, path_top);
            left = getPaddingLeft() + 10;
            right = left + 2 * offset;

        } else if (getPaddingLeft() + width - p_l < offset + 10) {
            arrowPath.moveTo(getPaddingLeft() + width - (10 + offset), path_top);
            left = getPaddingLeft() + width - 10 - offset - offset;
            right = left + 2 * offset;
        } else {
            arrowPath.moveTo(p_l, path_top);
            left = p_l - offset;
            right = p_l + offset;
        }
        arrowPath.lineTo(left, bubbleRect.bottom);
        arrowPath.lineTo(right, bubbleRect.bottom);
        arrowPath.close();
        canvas.drawPath(arrowPath, bubblePaint);

        // Draw background
        backgroundRect.top = bgTop;
        backgroundRect.left = getPaddingLeft();
        backgroundRect.right = getPaddingLeft() + width;
        backgroundRect.bottom = backgroundRect.top + barHeight;
        // When rounded is set, the corner radius is half of barHeight, so the ends are
        // semicircles. barHeight/2 is integer division, so 9 gives 4.
        if (rounded) {
            canvas.drawRoundRect(backgroundRect, barHeight / 2, barHeight / 2, backgroundPaint);
        } else {
            canvas.drawRect(backgroundRect, backgroundPaint);
        }

        // Draw progress
        progressRect.top = bgTop;
        progressRect.bottom = progressRect.top + barHeight;

        // The fill spans from p_l to the right edge, so progress 0 draws a zero-width rectangle
        // and progress 1 covers the whole bar.
        progressRect.left = p_l;
        progressRect.right = getPaddingLeft() + width;
        if (rounded) {
            canvas.drawRoundRect(progressRect, barHeight / 2, barHeight / 2, progressPaint);
        } else {
            canvas.drawRect(progressRect, progressPaint);
        }
    }

    /**
     * 获取进度
     *
     * @return 进度值
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置进度（无动画）
     *
     * @param progress 进度值
     */
    public void setProgress(float progress) {
        setProgressAnimated(progress, false);
    }

    /**
     * 设置进度（有动画）
     *
     * @param progress 进度值
     * @param animated 是否开启动画
     */
    public void setProgressAnimated(float progress, boolean animated) {
        // Values outside 0..1 are clamped before any drawing uses them: 1.3 becomes 1 and -0.2
        // becomes 0.
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (animated) {
            animateProgress(progress);
        } else {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * 动画展示进度
     *
     * @param progress 进度值
     */
    private void animateProgress(float progress) {
        float startProgress = this.progress;
        // The start value is captured before the field is overwritten. Each animation frame then
        // passes its value through setProgress, which stores it and redraws, for 150 ms with
        // acceleration.
        this.progress = progress;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", new float[]{startProgress, this.progress});
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.setDuration(150);
        animator.start();
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        invalidate();
    }

    public int getBarBackgroundColor() {
        return backgroundColor;
    }

    public void setBarBackgroundColor(int backgroundColor) {
        // Setters keep the paint in step with the field, because onDraw reads color only from the
        // paints.
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(this.backgroundColor);
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(this.progressColor);
        invalidate();
    }

    public float getSymbolTextSize() {
        return symbolTextSize;
    }

    public void setSymbolTextSize(int symbolTextSize) {
        this.symbolTextSize = symbolTextSize;
        // The paint size sets how the sign is drawn, and the field also sets where the value text
        // starts in onDraw.
        this.symbolPaint.setTextSize(this.symbolTextSize);
        invalidate();
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getSymbolColor() {
        return symbolColor;
    }

    public void setSymbolColor(int symbolColor) {
        this.symbolColor = symbolColor;
        this.symbolPaint.setColor(this.symbolColor);
        invalidate();
    }

    public void setSymbolTextSize(float symbolTextSize) {
        this.symbolTextSize = symbolTextSize;
        this.symbolPaint.setTextSize(this.symbolTextSize);
        invalidate();
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        this.valuePaint.setColor(this.valueColor);
        invalidate();
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        this.bubblePaint.setColor(this.bubbleColor);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getText() {
        return text;
    }

    /**
     * Redraws so the bubble width is measured again for the new text.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    private Paint symbolPaint;
    private Paint valuePaint;
    private Paint backgroundPaint;
    private RectF backgroundRect;
    private Paint progressPaint;
    private RectF progressRect;
    private Paint bubblePaint;
    private RectF bubbleRect;
    private Path arrowPath;

    /**
     * Fraction of the bar that is filled, from 0 to 1 once set through setProgressAnimated.
     */
    private float progress = 0.5f;
    private int barHeight;
    private boolean rounded;

    private int backgroundColor;
    private int progressColor;

    private float symbolTextSize = 15f;
    private float valueTextSize = 20f;

    private int symbolColor;
    private int valueColor;
    private int bubbleColor;

    private int bubblePadding;
    private int arrowHeight;
    private int barGap;
    private int textOffset;
    /**
     * Value shown in the bubble after the currency sign.
     */
    private String text = "";
    private int max = 300;
}
