/*
 * Draws a horizontal order-progress track with one text label per step, a dot under each label,
 * bars joining neighbouring dots and a stroked ring around the current step. The constructor reads
 * colors, text sizes and the label array from styled attributes, and then builds one Paint per
 * drawing role from those values. onDraw reads only those paints plus the progress and subtitle
 * fields; setProgress changes those two fields and triggers a redraw. onMeasure keeps the parent's
 * width but fixes the height at 100 times LandaRioApplication.density, and every y coordinate in
 * onDraw falls inside that band.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.utils.TextUtils;

public class OrderStateWidget extends View {

    private int textColor = 0xffffffff;
    private float textSize;
    private Paint textPaint;
    private int subtitleColor = 0xffffffff;
    private float subtitleSize;
    private Paint subtitlePaint;
    private int doneLineColor;
    private Paint doneLinePaint;
    private int doneCircleColor;
    private Paint doneCirclePaint;
    private int undoneLineColor;
    private Paint undoneLinePaint;
    private int undoneCircleColor;
    private Paint undoneCirclePaint;
    private int currentColor;
    private Paint currentPaint;

    /**
     * Index of the current step: steps below it are drawn as done and the step equal to it gets
     * the ring. A value of labels.length or more marks every step done and draws no ring.
     */
    private int progress = 0;
    private String[] labels;
    private String subtitle;

    public OrderStateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes not given in XML fall back to the defaults passed to each getter below.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.OrderStateWidget);
        int labelId = arr.getResourceId(R.styleable.OrderStateWidget_osw_labels, 0);
        // A missing or zero osw_labels reference falls back to the R.array.order_state string
        // array.
        if (labelId > 0) {
            labels = getResources().getStringArray(labelId);
        } else {
            labels = getResources().getStringArray(R.array.order_state);
        }
        textColor = arr.getColor(R.styleable.OrderStateWidget_osw_textColor, Color.WHITE);
        // The fallback size is 10 times density rounded to whole pixels; getDimensionPixelOffset
        // truncates an XML dimension to an integer.
        textSize = arr.getDimensionPixelOffset(R.styleable.OrderStateWidget_osw_textSize, Math
                .round(LandaRioApplication.density * 10));
        subtitleColor = arr.getColor(R.styleable.OrderStateWidget_osw_subtitleColor, Color.WHITE);
        subtitleSize = arr.getDimensionPixelOffset(R.styleable.OrderStateWidget_osw_subtitleSize, Math
                .round(LandaRioApplication.density * 12));
        currentColor = arr.getColor(R.styleable.OrderStateWidget_osw_currentColor, Color.parseColor("#20ae42"));
        doneLineColor = arr.getColor(R.styleable.OrderStateWidget_osw_doneLineColor, Color.parseColor("#20ae42"));
        doneCircleColor = arr.getColor(R.styleable.OrderStateWidget_osw_doneCircleColor, Color.parseColor("#20ae42"));
        undoneLineColor = arr.getColor(R.styleable.OrderStateWidget_osw_undoneLineColor, Color.WHITE);
        undoneCircleColor = arr.getColor(R.styleable.OrderStateWidget_osw_undoneCircleColor, Color.WHITE);
        // Recycled only after the last attribute read, because the TypedArray must not be used
        // once recycled.
        arr.recycle();
        // Must run after the color and size fields are read, since each Paint copies its color or
        // size when created. Later changes to those fields do not reach the paints.
        initPaints();
    }

    public OrderStateWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        initTextPaint();
        initSubtitlePaint();
        initCurrentPaint();
        initDoneLinePaint();
        initDoneCirclePaint();
        initUndoneLinePaint();
        initUndoneCirclePaint();
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }

    private void initSubtitlePaint() {
        subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subtitlePaint.setColor(subtitleColor);
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(subtitleSize);
    }

    private void initCurrentPaint() {
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setColor(currentColor);
        // A stroke-style paint makes the current marker a ring drawn over the filled dot rather
        // than a second filled disc.
        currentPaint.setStyle(Paint.Style.STROKE);
        currentPaint.setAntiAlias(true);
        currentPaint.setStrokeWidth(4 * LandaRioApplication.density);
    }

    private void initDoneLinePaint() {
        doneLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        doneLinePaint.setColor(doneLineColor);
        doneLinePaint.setStyle(Paint.Style.FILL);
    }

    private void initDoneCirclePaint() {
        doneCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        doneCirclePaint.setColor(doneCircleColor);
    }

    private void initUndoneLinePaint() {
        undoneLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        undoneLinePaint.setColor(undoneLineColor);
        undoneLinePaint.setStyle(Paint.Style.FILL);
    }

    private void initUndoneCirclePaint() {
        undoneCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        undoneCirclePaint.setColor(undoneCircleColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves a margin of 40 density units on each side, so the first and last dots sit 40
        // units in from the edges. For example, width 1080 at density 3 gives lineWidth 840 and
        // startX 120.
        int lineWidth = getWidth() - Math.round(LandaRioApplication.density * 80);
        int count = labels.length;
        int startX = Math.round(LandaRioApplication.density * 40);
        int labelBaseline = Math.round(LandaRioApplication.density * 25);
        // The label array needs at least two entries, because the span is divided by count - 1.
        // With five labels, 840 / 4 = 210, which puts dots at x = 120, 330, 540, 750 and 960.
        int gap = lineWidth / (count - 1);
        int x = startX;
        for (int i = 0; i < count; i++) {
            String txt = labels[i];
            int textWidth = TextUtils.getTextWidth(textPaint, txt);
            // Centres each label on its dot by shifting it left by half its measured width; the
            // baseline sits 25 units down.
            canvas.drawText(txt, x - textWidth / 2, labelBaseline, textPaint);
            // The subtitle appears only under the first step, starting at that label's left edge,
            // 90 units down near the bottom of the 100-unit band.
            if (i == 0 && !android.text.TextUtils.isEmpty(subtitle)) {
                float y = 90 * LandaRioApplication.density;
                canvas.drawText(subtitle, x - textWidth / 2, y, subtitlePaint);
            }
            // The last step has no bar, because its bar would run past the final dot.
            if (i < count - 1) {
                if (i < progress) {
                    // The bar spans y 47.5 to 52.5, a 5-unit strip centred on the dots' centre
                    // line at 50.
                    canvas.drawRect(x, Math.round(LandaRioApplication.density * 47.5f), x + gap, Math.round(LandaRioApplication.density * 52.5f),
                            doneLinePaint);
                } else {
                    canvas.drawRect(x, Math.round(LandaRioApplication.density * 47.5f), x + gap, Math.round(LandaRioApplication.density * 52.5f),
                            undoneLinePaint);
                }
            }
            if (i < progress) {
                // Filled dot of radius 6 units, drawn after the bar so it covers the bar's start.
                canvas.drawCircle(x, 50 * LandaRioApplication.density, 6f * LandaRioApplication.density, doneCirclePaint);
            } else {
                canvas.drawCircle(x, 50 * LandaRioApplication.density, 6f * LandaRioApplication.density, undoneCirclePaint);
            }
            if (i == progress) {
                // The radius-8 ring surrounds the radius-6 dot and is drawn last so it sits on
                // top.
                canvas.drawCircle(x, 50 * LandaRioApplication.density, 8 * LandaRioApplication.density, currentPaint);
            }
            x += gap;
        }
    }

    /**
     * Stores the values unchecked; invalidate only schedules onDraw, which reads them on the next
     * frame.
     */
    public void setProgress(int progress, String subtitle) {
        this.progress = progress;
        this.subtitle = subtitle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the height spec and forces 100 density units, the band onDraw's coordinates
        // assume.
        setMeasuredDimension(getMeasuredWidth(), Math.round(LandaRioApplication.density * 100));
    }
}
