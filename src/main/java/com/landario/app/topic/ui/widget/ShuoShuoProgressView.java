/*
 * Draws a rounded horizontal bar over a dark rounded background. The white fill covers the share
 * progress / (progress + max) of the width. Both values come from styled attributes or the
 * chainable setters and are read when the bar is drawn.
 */
package com.landario.app.topic.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class ShuoShuoProgressView extends View {

    /**
     * Added to progress to form the total, so it is not an upper bound: progress 3 with max 1
     * fills three quarters.
     */
    int max;
    int progress;

    Paint strokePaint;
    Paint fillPaint;
    Paint backgroundPaint;

    float radius;

    RectF bounds;

    int totalCount;

    public ShuoShuoProgressView(Context context) {
        this(context, null);
    }

    public ShuoShuoProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShuoShuoProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Max defaults to 0 and progress to 1. With no attributes the bar draws completely filled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShuoShuoProgressView, defStyleAttr, 0);
        if (typedArray != null) {
            progress = typedArray.getInteger(R.styleable.ShuoShuoProgressView_sspv_progress, 1);
            max = typedArray.getInteger(R.styleable.ShuoShuoProgressView_sspv_max, 0);
            typedArray.recycle();
        }

        initPaints();
    }

    private void initPaints() {
        bounds = new RectF();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#323232"));
        strokePaint.setStrokeWidth(2.0f * LandaRioApplication.density);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#323232"));
        backgroundPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the measured height gives fully rounded ends. Integer division drops any half
        // pixel, so a height of 25 gives a radius of 12.
        radius = getMeasuredHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.left = 0;
        bounds.right = getWidth();
        bounds.top = 0;
        bounds.bottom = getHeight();
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);

        // A total of zero would cause a division by zero below. Both values are therefore reset to
        // 1, which draws the bar half filled and also overwrites the stored fields.
        totalCount = progress + max;

        if (totalCount == 0) {
            progress = 1;
            max = 1;
            totalCount = 2;
        }

        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {

        float progressPrecent = (1.0f * progress) / (1.0f * totalCount);


        bounds.top = 0;
        bounds.bottom = getHeight();
        bounds.left = 0;
        bounds.right = progressPrecent * getWidth();

        // The clip limits the fill to the progress share of the width. The rounded rect itself is
        // inset by one dp on every side, so a rim of the background stays visible.
        canvas.clipRect(bounds);
        bounds.top = LandaRioApplication.density;
        bounds.bottom = getHeight() - LandaRioApplication.density;
        bounds.left = LandaRioApplication.density;
        bounds.right = getWidth() - LandaRioApplication.density;
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
    }

    /**
     * Only stores the value; the change appears on the next draw.
     */
    public ShuoShuoProgressView setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public ShuoShuoProgressView setMax(int max) {
        this.max = max;
        return this;
    }
}
