/*
 * Draws a level track as one row of levelsPerTier + 1 dots joined by bars, with a level label over
 * each dot. Passed dots and bars use the current tier color, the current level is a ring followed
 * by a partly filled bar, and later levels are grey. The constructor reads sizes and colors from
 * styled attributes, builds the paints and picks the level color. setLevel either redraws at once
 * or starts a Handler loop that steps progress and level toward a target, recoloring and redrawing
 * on each step. A tip bubble is drawn below the end of the current bar once that loop has
 * completed.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.landario.app.R;

public class GradeProgressBar extends View {

    private int outerDiameter;
    private int innerDiameter;
    private int dotDiameter;
    private float barHeight;
    private int currentColor;
    private Paint progressPaint;
    private Paint dotPaint;
    private Paint pendingDotPaint;
    private Paint pendingBarPaint;
    private float pendingBarHeight;
    private Paint tipTextPaint;
    private Paint outerRingPaint;
    private int tipTextColor;
    private float tipTextSize;
    private int tipColor;
    private Paint tipBackgroundPaint;
    private Paint tipArrowPaint;
    private Paint levelTextPaint;
    private int levelTextColor;
    private float levelTextSize;
    private Paint pendingTextPaint;
    private Paint centerDotPaint;
    /**
     * Gates the tip bubble in onDraw. It starts false and only the animation handler sets it true,
     * when an animated setLevel reaches its target; a new animated setLevel clears it again.
     */
    private boolean animationFinished;

    // API
    private int levelsPerTier;
    /**
     * When level equals this value, onDraw switches to a separate layout in which the last dot of
     * the tier is the current one. It is not read from attributes, and only setCheckpointLevel
     * changes it after construction.
     */
    private int checkpointLevel;
    /**
     * Progress fills progress / maxProgress of one segment, and the animation moves to the next
     * level when progress reaches this value.
     */
    private int maxProgress;
    private int progress;
    private int level;
    private String tipText;

    private RectF pendingRect = new RectF(0, 0, 0, 0);
    private RectF progressRect = new RectF(0, 0, 0, 0);
    private RectF tipRect = new RectF(0, 0, 0, 0);
    private Rect textBounds = new Rect();

    /**
     * Destination of an animated setLevel. The handler moves level and progress toward these
     * values and resets both to 0 when it finishes.
     */
    private int targetLevel;
    private int targetProgress;
    private static final int MSG_ANIMATE = 0;

    // Colors
    private final int lockedColor = Color.parseColor("#c8c8c8");
    private final int pendingColor = Color.parseColor("#c8c8c8");
    private final int level0Color = Color.rgb(100, 75, 70);
    private final int tier1Color = Color.rgb(162, 202, 159);
    private final int tier2Color = Color.rgb(149, 173, 173);
    private final int tier3Color = Color.rgb(185, 149, 118);
    private final int tier4Color = Color.rgb(164, 99, 94);
    private final int tier5Color = Color.rgb(129, 97, 159);
    private final int tier6Color = Color.rgb(207, 101, 131);

    private Path tip;

    public GradeProgressBar(Context context) {
        this(context, null);
    }

    public GradeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.gradeProgressBarStyle);
    }

    public GradeProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Gets styleable attributes.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GradeProgressBar, defStyle, 0);

        // Level settings
        levelTextSize = 32f;

        // API
        levelsPerTier = 6;
        checkpointLevel = 12;
        maxProgress = 100;

        // Progress height
        pendingBarHeight = 10.0f;
        barHeight = 10.0f;

        currentColor = pendingColor;
        tipColor = Color.parseColor("#d26464");
        tipTextColor = Color.WHITE;

        innerDiameter = 10;
        outerDiameter = 24;
        dotDiameter = 24;

        // Each read falls back to the value assigned above, so those assignments are the defaults
        // for levelsPerTier, maxProgress, bar heights and colors. The text sizes and diameters
        // fall back to dp values converted by dpToPx instead.
        levelsPerTier = attributes.getInteger(R.styleable.GradeProgressBar_gpb_levelsPerTier, levelsPerTier);
        maxProgress = attributes.getInteger(R.styleable.GradeProgressBar_gpb_maxProgress, maxProgress);
        pendingBarHeight = attributes.getDimension(R.styleable.GradeProgressBar_gpb_pendingBarHeight, pendingBarHeight);
        barHeight = attributes.getDimension(R.styleable.GradeProgressBar_gpb_barHeight, barHeight);
        currentColor = attributes.getColor(R.styleable.GradeProgressBar_gpb_currentColor, currentColor);
        tipColor = attributes.getColor(R.styleable.GradeProgressBar_gpb_tipColor, tipColor);
        tipTextColor = attributes.getColor(R.styleable.GradeProgressBar_gpb_tipTextColor, tipTextColor);
        tipTextSize = attributes.getDimension(R.styleable.GradeProgressBar_gpb_tipTextSize, dpToPx(12f));
        levelTextSize = attributes.getDimension(R.styleable.GradeProgressBar_gpb_levelTextSize, dpToPx(16f));
        innerDiameter = (int) attributes.getDimension(R.styleable.GradeProgressBar_gpb_innerDiameter, dpToPx(5f));
        outerDiameter = (int) attributes.getDimension(R.styleable.GradeProgressBar_gpb_outerDiameter, dpToPx(12f));
        dotDiameter = (int) attributes.getDimension(R.styleable.GradeProgressBar_gpb_dotDiameter, dpToPx(12f));
        if (0 != attributes.getInt(R.styleable.GradeProgressBar_gpb_animate, 0)) {
            animationFinished = false;
        }
        attributes.recycle();

        initPaints();
        updatePaints();
        // This runs after updatePaints, so the level-0 color picked here reaches the paints only
        // at the next updatePaints call from setLevel or the animation handler. Until then the
        // paints use currentColor as read from the attributes.
        updateLevelColor();
    }

    /**
     * Creates every paint once with fixed styles and text settings. Colors that follow the level
     * are applied later by updatePaints, while the tip paints keep tipColor and tipTextColor as
     * read in the constructor.
     */
    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);

        pendingBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pendingBarPaint.setAntiAlias(true);

        tipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setColor(tipTextColor);
        tipTextPaint.setTextSize(tipTextSize);

        levelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelTextPaint.setAntiAlias(true);
        levelTextPaint.setColor(levelTextColor);
        levelTextPaint.setTextSize(levelTextSize);
        // A negative skew slants the level labels to the right, like italic text.
        levelTextPaint.setTextSkewX(-0.3f);
        levelTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        pendingTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pendingTextPaint.setAntiAlias(true);
        pendingTextPaint.setColor(levelTextColor);
        pendingTextPaint.setTextSize(levelTextSize);
        pendingTextPaint.setTextSkewX(-0.3f);
        pendingTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRingPaint.setStyle(Style.STROKE);
        outerRingPaint.setAntiAlias(true);

        pendingDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pendingDotPaint.setStyle(Style.FILL);
        pendingDotPaint.setAntiAlias(true);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pendingDotPaint.setStyle(Style.FILL);
        pendingDotPaint.setAntiAlias(true);

        centerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerDotPaint.setStyle(Style.FILL);
        centerDotPaint.setAntiAlias(true);
        centerDotPaint.setColor(Color.WHITE);

        tip = new Path();

        tipArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipArrowPaint.setAntiAlias(true);
        tipArrowPaint.setStyle(Style.FILL);
        tipArrowPaint.setColor(tipColor);

        tipBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipBackgroundPaint.setAntiAlias(true);
        tipBackgroundPaint.setStyle(Style.FILL);
        tipBackgroundPaint.setColor(tipColor);
    }

    /**
     * Puts currentColor into the paints for reached levels and pendingColor into the paints for
     * later ones. It must follow updateLevelColor whenever level changes, as setLevel and the
     * handler both do.
     */
    private void updatePaints() {
        progressPaint.setColor(currentColor);
        pendingBarPaint.setColor(pendingColor);
        pendingDotPaint.setColor(pendingColor);
        outerRingPaint.setColor(currentColor);
        // The ring stroke is half the inner dot diameter, using integer division, so an inner
        // diameter of 10 gives a stroke of 5.
        outerRingPaint.setStrokeWidth(innerDiameter / 2);
        dotPaint.setColor(currentColor);
        pendingTextPaint.setColor(pendingColor);
        levelTextPaint.setColor(currentColor);
        levelTextColor = currentColor;
    }

    /**
     * Maps level to one color per band of three levels: 1 to 3 get tier1, 4 to 6 get tier2, and so
     * on up to 16 to 18 for tier6; levels above 18 fall to the default, also tier6. The band width
     * is a fixed 3 and does not depend on levelsPerTier, and level 0 has its own color.
     */
    private void updateLevelColor() {
        if (0 == level) {
            currentColor = level0Color;
        } else {
            int section = ((level - 1) / 3);
            switch (section) {
                case 0:
                    currentColor = tier1Color;
                    break;
                case 1:
                    currentColor = tier2Color;
                    break;
                case 2:
                    currentColor = tier3Color;
                    break;
                case 3:
                    currentColor = tier4Color;
                    break;
                case 4:
                    currentColor = tier5Color;
                    break;
                case 5:
                    currentColor = tier6Color;
                    break;
                default:
                    currentColor = tier6Color;
                    break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Content width excludes both side paddings, while height only subtracts the bottom
        // padding. Every row element is centered vertically on height / 2.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingBottom();
        // One segment per gap between dots, leaving room for the ring at the end. With width 624,
        // outerDiameter 24 and 6 levels per tier, segLen is 100, and each dot starts 100 px right
        // of the previous one.
        int segLen = (width - outerDiameter) / levelsPerTier;
        // The loop is inclusive, so a tier of 6 draws 7 dots. The last dot has no bar after it,
        // except in the checkpoint layout.
        for (int i = 0; i <= levelsPerTier; i++) {
            // In this layout every dot before the last is drawn as reached. Labels start at
            // ((level - 1) / levelsPerTier) * levelsPerTier, so with checkpoint 12 and 6 per tier
            // they read Lv.6 to Lv.12 instead of starting a new tier at 12.
            if (level == checkpointLevel) {
                // at the checkpoint level the last dot gets the outer ring
                progressRect.top = height / 2.0f - barHeight / 2;
                progressRect.bottom = height / 2.0f + barHeight / 2;
                if (i == levelsPerTier) {
                    canvas.drawCircle(getPaddingLeft() + outerDiameter / 2 + i * segLen, height / 2, outerDiameter / 2, outerRingPaint);
                    canvas.drawCircle(getPaddingLeft() + outerDiameter / 2 + i * segLen, height / 2, innerDiameter / 2, centerDotPaint);

                    // This is the fraction of one segment to fill: progress 40 of 100 with segLen
                    // 100 gives a 40 px bar starting 3 px past the ring.
                    float per = (float) progress / maxProgress;
                    progressRect.left = getPaddingLeft() + i * segLen + outerDiameter + 3;
                    progressRect.right = progressRect.left + per * segLen;
                    canvas.drawRect(progressRect, progressPaint);

                    if (!TextUtils.isEmpty(tipText) && animationFinished) {
                        // draw the tip arrow
                        tip.reset();
                        tip.moveTo(progressRect.right, height / 2.0f + 20);
                        float arrowLeft = progressRect.right - 22;
                        float arrowRight = progressRect.right + 22;
                        // The arrow points up from y = height / 2 + 20 at the bar's end to a 44 px
                        // wide base at about height / 2 + 38.6, because 20 / sin 60° is about
                        // 23.1.
                        float arrowBottom = (float) (height / 2.0f + 15 + 20 / Math.sin(Math.toRadians(60)) + 0.5);
                        tip.lineTo(arrowLeft, arrowBottom);
                        tip.lineTo(arrowRight, arrowBottom);
                        tip.close();
                        canvas.drawPath(tip, tipArrowPaint);

                        // draw the tip background
                        float inset = tipTextPaint.measureText(tipText);
                        // The bubble is the text width plus 20 px of padding on each side,
                        // centered on the bar's end. It is then shifted so it stays between x 0
                        // and twice the left padding plus the content width.
                        tipRect.left = progressRect.right - (inset + 40) / 2;
                        tipRect.right = tipRect.left + inset + 40;
                        if (tipRect.left < 0) {
                            // clamp tip to the left edge
                            tipRect.left = 0;
                            tipRect.right = tipRect.left + inset + 40;
                        } else if (tipRect.right >= getPaddingLeft() * 2 + width) {
                            // clamp tip to the right edge
                            tipRect.left = getPaddingLeft() * 2 + width - inset - 40;
                            tipRect.right = getPaddingLeft() * 2 + width;
                        }
                        // The bubble starts 1 px above the arrow base so the two shapes overlap,
                        // and the text baseline sits tipTextSize + 5 below the bubble's top.
                        tipRect.top = arrowBottom - 1;
                        tipRect.bottom = arrowBottom + 20 + tipTextSize;
                        canvas.drawRoundRect(tipRect, 12f, 12f, tipBackgroundPaint);

                        // draw tip text
                        canvas.drawText(tipText, tipRect.left + 20, tipRect.top + tipTextSize + 5, tipTextPaint);
                    }
                } else {
                    // Dots before the last are plain filled dots. Each is followed by a full bar
                    // from its right edge to the next dot, overlapping the dots by a fraction of a
                    // pixel on each side.
                    canvas.drawCircle(getPaddingLeft() + dotDiameter / 2 + i * segLen, height / 2, dotDiameter / 2, dotPaint);

                    progressRect.left = getPaddingLeft() + dotDiameter + i * segLen - 0.5f;
                    progressRect.right = progressRect.left + segLen - dotDiameter + 0.8F;
                    canvas.drawRect(progressRect, progressPaint);
                }
                canvas.drawText("Lv." + (((level - 1) / levelsPerTier) * levelsPerTier + i), getPaddingLeft() / 2 + i * segLen, height / 2.0f - 40, levelTextPaint);
            } else {
                // level % levelsPerTier is the current dot's index in the tier. Level 8 with 6 per
                // tier puts the ring on index 2, draws indices 0 and 1 as reached and 3 to 6 as
                // pending, and labels them Lv.6 to Lv.12.
                if (i < level % levelsPerTier) {
                    // draw spent progress
                    canvas.drawCircle(getPaddingLeft() + dotDiameter / 2 + i * segLen, height / 2, dotDiameter / 2, dotPaint);

                    progressRect.left = getPaddingLeft() + dotDiameter + i * segLen - 0.5f;
                    progressRect.right = progressRect.left + segLen - dotDiameter + 0.8F;
                    progressRect.top = height / 2.0f - barHeight / 2;
                    progressRect.bottom = height / 2.0f + barHeight / 2;
                    canvas.drawRect(progressRect, progressPaint);

                    canvas.drawText("Lv." + (((level / levelsPerTier) * levelsPerTier) + i), getPaddingLeft() / 2 + i * segLen, height / 2.0f - 40, levelTextPaint);

                } else if (i > level % levelsPerTier) {
                    // draw pending progress
                    canvas.drawCircle(getPaddingLeft() + dotDiameter / 2 + i * segLen + outerDiameter - dotDiameter, height / 2, dotDiameter / 2, pendingDotPaint);

                    // The last dot has no following segment, so no pending bar is drawn after it.
                    if (i < levelsPerTier) {
                        pendingRect.left = getPaddingLeft() + i * segLen + outerDiameter - 0.5f;
                        pendingRect.right = pendingRect.left + segLen - dotDiameter + 0.8F;
                        pendingRect.top = height / 2.0f - pendingBarHeight / 2;
                        pendingRect.bottom = height / 2.0f + pendingBarHeight / 2;
                        canvas.drawRect(pendingRect, pendingBarPaint);
                    }
                    canvas.drawText("Lv." + (((level / levelsPerTier) * levelsPerTier) + i), getPaddingLeft() / 2 + i * segLen, height / 2.0f - 40, pendingTextPaint);
                } else {
                    // draw the current level
                    canvas.drawCircle(getPaddingLeft() + outerDiameter / 2 + i * segLen, height / 2, outerDiameter / 2, outerRingPaint);
                    canvas.drawCircle(getPaddingLeft() + outerDiameter / 2 + i * segLen, height / 2, innerDiameter / 2, centerDotPaint);

                    if (i < levelsPerTier) {
                        // The ring is followed by the filled share of the segment and then the
                        // grey remainder. With per 0.25, segLen 100 and outerDiameter 24, the
                        // filled bar is 25 px and the grey one is 75 - 24 - 3 + 0.8 = 48.8 px,
                        // ending just past the next dot's left edge.
                        float per = (float) progress / maxProgress;
                        progressRect.left = getPaddingLeft() + i * segLen + outerDiameter + 3;
                        progressRect.right = progressRect.left + per * segLen;
                        progressRect.top = height / 2.0f - barHeight / 2;
                        progressRect.bottom = height / 2.0f + barHeight / 2;
                        canvas.drawRect(progressRect, progressPaint);

                        pendingRect.left = progressRect.right;
                        pendingRect.right = pendingRect.left + (1 - per) * segLen - outerDiameter - 3 + 0.8f;
                        pendingRect.top = height / 2.0f - pendingBarHeight / 2;
                        pendingRect.bottom = height / 2.0f + pendingBarHeight / 2;
                        canvas.drawRect(pendingRect, pendingBarPaint);

                        // Uses the same arrow and bubble geometry as the checkpoint branch,
                        // anchored at the end of the filled bar.
                        if (!TextUtils.isEmpty(tipText) && animationFinished) {
                            // draw the tip arrow
                            tip.reset();
                            tip.moveTo(progressRect.right, height / 2.0f + 20);
                            float arrowLeft = progressRect.right - 22;
                            float arrowRight = progressRect.right + 22;
                            float arrowBottom = (float) (height / 2.0f + 15 + 20 / Math.sin(Math.toRadians(60)) + 0.5);
                            tip.lineTo(arrowLeft, arrowBottom);
                            tip.lineTo(arrowRight, arrowBottom);
                            tip.close();
                            canvas.drawPath(tip, tipArrowPaint);

                            // draw the tip background
                            float inset = tipTextPaint.measureText(tipText);
                            tipRect.left = progressRect.right - (inset + 40) / 2;
                            tipRect.right = tipRect.left + inset + 40;
                            if (tipRect.left < 0) {
                                // clamp tip to the left edge
                                tipRect.left = 0;
                                tipRect.right = tipRect.left + inset + 40;
                            } else if (tipRect.right >= getPaddingLeft() * 2 + width) {
                                // clamp tip to the right edge
                                tipRect.left = getPaddingLeft() * 2 + width - inset - 40;
                                tipRect.right = getPaddingLeft() * 2 + width;
                            }
                            tipRect.top = arrowBottom - 1;
                            tipRect.bottom = arrowBottom + 20 + tipTextSize;
                            canvas.drawRoundRect(tipRect, 12f, 12f, tipBackgroundPaint);

                            // draw tip text
                            canvas.drawText(tipText, tipRect.left + 20, tipRect.top + tipTextSize + 5, tipTextPaint);
                        }
                    }
                    canvas.drawText("Lv." + (((level / levelsPerTier) * levelsPerTier) + i), getPaddingLeft() / 2 + i * segLen, height / 2.0f - 40, levelTextPaint);

                }
            }
        }
    }

    /**
     * Drives animated setLevel calls. Each message adds 4 to progress, recolors and redraws
     * through setLevel(..., false), then posts the next message 1 ms later. The Handler is built
     * on the Looper of the thread that constructs the view, so the steps run on that thread.
     */
    Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Below the target level, progress wraps to 0 and level increases once progress
            // reaches maxProgress, so with maxProgress 100 each level takes 25 steps.
            if (level < targetLevel) {
                progress += 4;
                updateLevelColor();
                updatePaints();
                setLevel(level, progress, false);
                if (progress >= maxProgress) {
                    progress = 0;
                    level++;
                }
                animationHandler.sendEmptyMessageDelayed(MSG_ANIMATE, 1);
            } else if (level == targetLevel) {
                // Steps can overshoot: on the way to progress 50 the handler reaches 52, and the
                // next message snaps progress back to targetProgress.
                if (progress < targetProgress) {
                    progress += 4;
                    updateLevelColor();
                    updatePaints();
                    setLevel(level, progress, false);
                    animationHandler.sendEmptyMessageDelayed(MSG_ANIMATE, 1);
                } else {
                    // Finishing sets the final values, enables the tip and stops posting messages.
                    // The targets are cleared whether or not this block runs.
                    if (!animationFinished) {
                        animationFinished = true;
                        progress = targetProgress;
                        level = targetLevel;
                        updateLevelColor();
                        updatePaints();
                        postInvalidate();
                    }
                    targetProgress = 0;
                    targetLevel = 0;
                }
            } else {
                // A target below the current level is reached at once, with no stepping.
                if (!animationFinished) {
                    animationFinished = true;
                    progress = targetProgress;
                    level = targetLevel;
                    updateLevelColor();
                    updatePaints();
                    postInvalidate();
                    postInvalidate();
                }
                targetProgress = 0;
                targetLevel = 0;
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        width = measureSize(widthMeasureSpec, true);

        height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * <p>
     * Determines the width or height of this view
     * </p>
     *
     * @param measureSpec A measureSpec packed into an int
     *
     * @return The size of the view, honoring constraints from measureSpec
     */
    private int measureSize(int measureSpec, boolean self_width) {
        int result = 0;
        // Decode the measure spec
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Padding along the measured axis
        int padding = (self_width ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());

        if (specMode == MeasureSpec.EXACTLY) {
            // match_parent or a specific value
            result = specSize;
        } else {
            // Measure the size of the wrap_content
            result = padding + (self_width ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            // Under AT_MOST the width takes the larger of its minimum and the available size, so a
            // wrap_content bar spans all the space offered, while the height takes the smaller.
            // UNSPECIFIED returns padding plus the suggested minimum.
            if (specMode == MeasureSpec.AT_MOST) {
                // Wrap_content
                if (self_width)
                    result = Math.max(result, specSize);
                else
                    result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Changes only progress and redraws. It does not recompute colors or stop a running animation,
     * which keeps stepping from the new value.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * With animate set, only the targets are stored and the handler loop restarts from the current
     * level and progress; removing pending messages first keeps a single loop running. Without
     * animate, the values are applied, recolored and redrawn at once.
     */
    public void setLevel(int level, int progress, boolean animate) {
        if (animate) {
            targetLevel = level;
            targetProgress = progress;
            animationFinished = false;
            animationHandler.removeMessages(MSG_ANIMATE);
            animationHandler.sendEmptyMessage(MSG_ANIMATE);
        } else {
            this.level = level;
            this.progress = progress;
            updateLevelColor();
            updatePaints();
            invalidate();
        }
    }

    public enum ProgressTipVisibility {Visible, Invisible}

    /**
     * Adding 0.5 makes a later int cast round to the nearest pixel instead of truncating: 5 dp at
     * density 1.5 gives 8.0, which casts to 8.
     */
    public float dpToPx(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        return value * scale + 0.5f;
    }

    public String getTipText() {
        return tipText;
    }

    public void setCheckpointLevel(int checkpointLevel) {
        if (checkpointLevel > 0) {
            this.checkpointLevel = checkpointLevel;
        }
        // non-positive values keep the current checkpoint level
        invalidate();
    }

    /**
     * The tip still appears only after an animated setLevel has finished.
     */
    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }
}
