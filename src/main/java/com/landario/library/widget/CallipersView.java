/*
 * Draws an on-screen vernier caliper whose movable jaw sits scrollOffset pixels right of a red
 * zero line at 46dp, and shows that offset converted to millimetres. init derives mmPerPixel from
 * the display's vertical dpi and the travel limit drawablePixels. onDraw then paints the header
 * readout, fixed jaws, millimetre bar and scale, reference circles and movable jaw, with every
 * step reusing the same three Paint objects and setting the colours it needs. Taps on the minus
 * and plus buttons step the offset by one millimetre, and drags inside sliderRect move it by the
 * finger's travel; both clamp it to 0..drawablePixels and redraw.
 */
package com.landario.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.landario.library.util.Logger;

import java.math.BigDecimal;

/**
 * <p/>
 * 功　　能：游标卡尺视图
 */
public class CallipersView extends View {
    float density;//屏幕密度
    int screenLong;//屏幕长边 或 像素列数
    int screenShort;//屏幕宽边 或 像素行数
    Path leftTabPath;//游标卡尺左上方的直角处
    Path lowerLeftPath;//游标卡尺左下角图形
    Path topCenterPath;//上中测量尺一部分
    Path lowerRightPath;//下中测量尺包括推进滑块
    Path barPath;//毫米铺条矩形边框
    RectF barRect;//毫米铺条矩形
    RectF tempRect;//临时的矩形
    Paint fillPaint;//填充绘制
    Paint strokePaint;//绘制边线
    RectF rulerRect;//测量尺下面的铺条
    float mmPerPixel;//每一像素所代表的长度为 毫米
    float drawablePixels;//可绘制的像素列数
    Paint textPaint;//绘制文字

    /**
     * Hit areas for the header buttons; they stay empty until drawHeader has run once, so taps
     * before the first frame never match them.
     */
    RectF minusButtonRect;//减号按钮
    RectF plusButtonRect;//加号按钮
    /**
     * Drag start area, set in init and refreshed by drawLowerRight so it begins at the movable
     * jaw's left edge.
     */
    RectF sliderRect;//滑块范围
    RectF clipRect;//尺寸圆圈的裁剪范围
    boolean dragging;
    /**
     * Finger x at the previous down or move event; each move adds the difference from it to
     * scrollOffset.
     */
    float lastTouchX;//上一次触摸的点
    float touchX;//触摸的点
    /**
     * Distance in pixels from the zero line at 46dp to the reading line, kept within
     * 0..drawablePixels by onTouchEvent; the default 100 shows about 6.0 mm at 0.0605 mm per
     * pixel.
     */
    float scrollOffset = 100;//滚动的像素列数

    public CallipersView(Context context) {
        this(context, null);
    }

    public CallipersView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallipersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();//新建屏幕参数对象
        display.getMetrics(metric);//设置屏幕参数
        Point point = new Point();
        // API 17 and above report the full display including system bars; older levels fall back
        // to the app's usable size.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        density = metric.density;//屏幕密度
        // The layout treats the long side as horizontal and the short side as vertical whatever
        // the current rotation.
        screenLong = point.x > point.y ? point.x : point.y;//屏幕长边
        screenShort = point.x > point.y ? point.y : point.x;//屏幕宽边
        float dpi = metric.ydpi;//每一英寸的像素点个数
        // The screenLong factors cancel, leaving 25.4 mm per inch divided by vertical dpi; e.g. a
        // ydpi of 420 gives about 0.0605 mm per pixel.
        mmPerPixel = 1 * (25.4f * screenLong) / (dpi * screenLong);//每一像素所代表的长度为 毫米
        // Everything right of the 46dp zero line is usable travel; e.g. 1920 px at density 3
        // leaves 1782 px, about 107.8 mm at 0.0605 mm per pixel.
        drawablePixels = screenLong - density * 46;//可绘制的像素个数
        Logger.error("屏幕像素数 --> " + screenLong);
        Logger.error("屏幕dpi --> " + dpi);
        Logger.error("屏幕宽度 --> " + (screenLong / dpi) + " 英寸");
        Logger.error("屏幕宽度 --> " + (25.4f * screenLong / dpi) + " 毫米");
        Logger.error("可绘制的像素数 --> " + drawablePixels + "  可绘制的最大长度 --> " + mmPerPixel * drawablePixels);
        Logger.error("每一像素宽度 --> " + mmPerPixel + " 毫米");
        leftTabPath = new Path();
        lowerLeftPath = new Path();
        topCenterPath = new Path();
        lowerRightPath = new Path();
        barPath = new Path();
        barRect = new RectF();
        rulerRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#f3ecd5"));
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#644b46"));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#644b46"));
        tempRect = new RectF();
        minusButtonRect = new RectF();
        plusButtonRect = new RectF();
        sliderRect = new RectF();
        // Initial drag area matches the default offset before any frame has been drawn.
        sliderRect.left = 46 * density + scrollOffset;
        sliderRect.right = screenLong;
        sliderRect.top = 57 * density;
        sliderRect.bottom = screenShort;
        clipRect = new RectF();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the static jaws and bar come before the movable jaw so it covers them,
        // and the two red lines come last so they lie on top.
        drawHeader(canvas);
        drawValueText(canvas);
        // Restores the outline and fill colours before the body parts, since earlier steps change
        // the shared paints.
        strokePaint.setColor(Color.parseColor("#644b46"));
        fillPaint.setColor(Color.parseColor("#f3ecd5"));
        drawLeftTab(canvas);
        drawLowerLeft(canvas);
        drawTopCenter(canvas);
        drawRuler(canvas);
        drawScale(canvas);
        drawSizeCircles(canvas);
        drawLowerRight(canvas);
        drawCenterLine(canvas);
        drawDiagonalLine(canvas);
    }

    /**
     * 游标卡尺左上方的直角处
     *
     * @param canvas
     */
    private void drawLeftTab(Canvas canvas) {
        leftTabPath.reset();
        // Fixed upper jaw spans 10dp to 45dp across and 57dp down to the bar top at 90dp, with a
        // curved tip on its left side.
        leftTabPath.moveTo(10 * density, 90 * density);
        leftTabPath.lineTo(10 * density, 73 * density);
        leftTabPath.quadTo(18 * density, 68 * density, 20 * density, 57 * density);
        leftTabPath.lineTo(45 * density, 57 * density);
        leftTabPath.lineTo(45 * density, 90 * density);
        leftTabPath.close();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        // Filled first and stroked second, so the outline stays visible over the fill.
        canvas.drawPath(leftTabPath, fillPaint);
        canvas.drawPath(leftTabPath, strokePaint);
    }

    /**
     * 游标卡尺左下角的部分
     *
     * @param canvas
     */
    private void drawLowerLeft(Canvas canvas) {
        lowerLeftPath.reset();
        // Fixed lower jaw below the bar, from 140dp to 247dp, with its left side curving out
        // toward its foot.
        lowerLeftPath.moveTo(10 * density, 140 * density);
        lowerLeftPath.lineTo(10 * density, 200 * density);
        lowerLeftPath.quadTo(30 * density, 220 * density, 29 * density, 247 * density);
        lowerLeftPath.lineTo(45 * density, 247 * density);
        lowerLeftPath.lineTo(45 * density, 140 * density);
        lowerLeftPath.close();
        canvas.drawPath(lowerLeftPath, fillPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        canvas.drawPath(lowerLeftPath, strokePaint);
    }


    /**
     * 上中测量尺的一部分
     *
     * @param canvas
     */
    private void drawTopCenter(Canvas canvas) {
        topCenterPath.reset();
        // Movable upper jaw starts 1dp right of the zero line plus scrollOffset, so it shifts with
        // the reading; its right edge slopes from 100dp to 113dp.
        topCenterPath.moveTo(47 * density + scrollOffset, 90 * density);
        topCenterPath.lineTo(47 * density + scrollOffset, 57 * density);
        topCenterPath.lineTo(47 * density + scrollOffset + 100 * density, 57 * density);
        topCenterPath.lineTo(47 * density + scrollOffset + 113 * density, 90 * density);
        topCenterPath.close();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        canvas.drawPath(topCenterPath, fillPaint);
        canvas.drawPath(topCenterPath, strokePaint);
    }

    /**
     * 下中测量尺
     *
     * @param canvas
     */
    private void drawLowerRight(Canvas canvas) {
        // drawSizeCircles runs just before this and leaves fillPaint white, so the beige fill is
        // restored here.
        fillPaint.setColor(Color.parseColor("#f3ecd5"));
        lowerRightPath.reset();
        lowerRightPath.moveTo(47 * density + scrollOffset, 140 * density);
        lowerRightPath.lineTo(47 * density + scrollOffset, 247 * density);
        lowerRightPath.lineTo(47 * density + scrollOffset + 16 * density, 247 * density);
        lowerRightPath.quadTo(47 * density + scrollOffset + 17 * density, 220 * density, 47 * density + scrollOffset + 38 * density, 200 * density);
        lowerRightPath.lineTo(47 * density + scrollOffset + 38* density, 170 * density);
        lowerRightPath.lineTo(47 * density + scrollOffset + 100 * density, 170 * density);
        lowerRightPath.lineTo(47 * density + scrollOffset + 113 * density, 140 * density);
        lowerRightPath.close();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        canvas.drawPath(lowerRightPath, fillPaint);
        canvas.drawPath(lowerRightPath, strokePaint);
        // Recomputed each frame so onTouchEvent tests presses against the jaw's current position.
        sliderRect.left = 47 * density + scrollOffset;
        sliderRect.right = screenLong;
        sliderRect.top = 57 * density;
        sliderRect.bottom = screenShort;
    }

    /**
     * 测量尺横向滚动铺条部分
     *
     * @param canvas
     */
    private void drawRuler(Canvas canvas) {
        // 毫米铺条部分
        barRect.left = 10 * density;
        // barRect is shared with drawHeader and drawValueText, and each of them sets all four
        // edges before using it.
        barRect.top = 90 * density;
        barRect.right = screenLong;
        barRect.bottom = barRect.top + 50 * density;
        canvas.drawRect(barRect, fillPaint);
        barPath.reset();
        // The outline runs along the top, left and bottom edges; close() adds the right edge along
        // x = screenLong.
        barPath.moveTo(barRect.right, barRect.top);
        barPath.lineTo(barRect.left, barRect.top);
        barPath.lineTo(barRect.left, barRect.bottom);
        barPath.lineTo(barRect.right, barRect.bottom);
        barPath.close();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        canvas.drawPath(barPath, strokePaint);

        //下面的绘尺铺条
        rulerRect.left = density + 45 * density;
        rulerRect.right = screenLong;
        // A secondary strip sits 2dp under the bar and is 10dp tall, with a rule drawn 1dp below
        // it.
        rulerRect.top = barRect.bottom + 2 * density;
        rulerRect.bottom = rulerRect.top + 10 * density;
        canvas.drawRect(rulerRect, fillPaint);
        canvas.drawLine(rulerRect.left, rulerRect.bottom + density, screenLong, rulerRect.bottom + density, strokePaint);
    }

    /**
     * 滚动下面的尺
     *
     * @param canvas
     */
    private void drawScale(Canvas canvas) {
        // One tick per millimetre over the travel; e.g. 1782 px at 0.0605 mm gives round(107.8) =
        // 108, so ticks 0..108 are drawn.
        int totalScale = Math.round(mmPerPixel * drawablePixels);
        float scaleLen = 46 * density;
        strokePaint.setStrokeWidth(density);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i <= totalScale; i++) {
            float currentLen = 1;
            // Tick i sits i millimetres right of the zero line; e.g. i = 10 at 0.0605 mm per pixel
            // lands about 165 px past it.
            float startX = scaleLen + i * (currentLen / mmPerPixel);
            // The first test is implied by the second, so only multiples of 10 get the longest
            // tick from 105dp plus a number; labels use textPaint as drawValueText left it.
            if (i % 5 == 0 && i % 10 == 0) {
                textPaint.setTextSize(density * 12);
                canvas.drawText("" + i, startX, 103 * density, textPaint);
                canvas.drawLine(startX, 105 * density, startX, 140 * density, strokePaint);
            } else {
                // Other multiples of 5 get a middle tick from 110dp and all remaining millimetres
                // a short one from 115dp, all ending on the bar bottom at 140dp.
                if (i % 5 == 0) {
                    canvas.drawLine(startX, 110 * density, startX, 140 * density, strokePaint);
                } else {
                    canvas.drawLine(startX, 115 * density, startX, 140 * density, strokePaint);
                }
            }

        }
    }

    /**
     * 让最左端对齐为0
     *
     * @param canvas
     */
    private void drawCenterLine(Canvas canvas) {
        strokePaint.setColor(Color.parseColor("#d30000"));
        strokePaint.setStrokeWidth(density);
        strokePaint.setStyle(Paint.Style.STROKE);
        // This red vertical line at 46dp marks the zero position that scrollOffset and every tick
        // are measured from.
        canvas.drawLine(46 * density, 0, 46 * density, screenShort, strokePaint);
    }

    /**
     * 绘制滑块当前位置的竖线
     *
     * @param canvas
     */
    private void drawDiagonalLine(Canvas canvas) {
        strokePaint.setColor(Color.parseColor("#d30000"));
        strokePaint.setStrokeWidth(density);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Red line through the current reading, scrollOffset pixels right of the zero line.
        canvas.drawLine(46 * density + scrollOffset, 0, 46 * density + scrollOffset, screenShort, strokePaint);
    }

    /**
     * 绘制尺寸圆圈
     *
     * @param canvas
     */
    private void drawSizeCircles(Canvas canvas) {
        // save and restore confine the clip to this method, so later drawing is not clipped.
        canvas.save();
        // Only the part right of the reading line shows, so moving the jaw right hides circles
        // starting with the smallest on the left. The top allows for the 20 mm circle, which
        // reaches 20 / mmPerPixel above its bottom at 33dp from the edge, plus 2dp.
        clipRect.left = 46 * density + scrollOffset;
        clipRect.right = screenLong;
        clipRect.top = screenShort - 35 * density - 20 / mmPerPixel;
        clipRect.bottom = screenShort;
        canvas.clipRect(clipRect);
        int count = 5;
        // startLeft accumulates the widths already placed, so circles run right to left from 10dp
        // inside the right edge, with diameters 20, 16, 12, 10 and 8 mm and a 25dp gap after each.
        float spaceWidth = 25 * density;
        float startLeft = 0;
        for (int i = 0; i < count; i++) {
            float radius = 0;
            float cx = 0;
            float cy = 0;
            strokePaint.setStrokeWidth(2 * density);
            strokePaint.setStyle(Paint.Style.STROKE);
            textPaint.setTextSize(13 * density);
            fillPaint.setColor(Color.WHITE);
            switch (i) {
                case 0:
                    // The radius is half the labelled diameter in pixels; e.g. 10 mm at 0.0605 mm
                    // per pixel is about 165 px.
                    radius = 10 / mmPerPixel;
                    cx = screenLong - 10 * density - radius;
                    cy = screenShort - 33 * density - radius;
                    startLeft += 2 * radius + spaceWidth;
                    // Each label is centred under its circle, 10dp above the bottom.
                    canvas.drawText("20mm", cx - textPaint.measureText("20mm") / 2, screenShort - 10 * density, textPaint);
                    break;
                case 1:
                    radius = 8 / mmPerPixel;
                    cx = screenLong - 10 * density - radius - startLeft;
                    cy = screenShort - 33 * density - radius;
                    startLeft += 2 * radius + spaceWidth;
                    canvas.drawText("16mm", cx - textPaint.measureText("16mm") / 2, screenShort - 10 * density, textPaint);
                    break;
                case 2:
                    radius = 6 / mmPerPixel;
                    cx = screenLong - 10 * density - radius - startLeft;
                    cy = screenShort - 33 * density - radius;
                    startLeft += 2 * radius + spaceWidth;
                    canvas.drawText("12mm", cx - textPaint.measureText("12mm") / 2, screenShort - 10 * density, textPaint);
                    break;
                case 3:
                    radius = 5 / mmPerPixel;
                    cx = screenLong - 10 * density - radius - startLeft;
                    cy = screenShort - 33 * density - radius;
                    startLeft += 2 * radius + spaceWidth;
                    canvas.drawText("10mm", cx - textPaint.measureText("10mm") / 2, screenShort - 10 * density, textPaint);
                    break;
                case 4:
                    radius = 4 / mmPerPixel;
                    cx = screenLong - 10 * density - radius - startLeft;
                    cy = screenShort - 33 * density - radius;
                    startLeft += 2 * radius + spaceWidth;
                    canvas.drawText("8mm", cx - textPaint.measureText("8mm") / 2, screenShort - 10 * density, textPaint);
                    break;
            }
            // A white disc 1dp smaller than the outline keeps the fill inside the stroke.
            canvas.drawCircle(cx, cy, radius - density, fillPaint);
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
        canvas.restore();
    }

    /**
     * 头部刻度表
     *
     * @param canvas
     */
    private void drawHeader(Canvas canvas) {
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.parseColor("#644b46"));
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The readout box is 70dp wide, centred horizontally, and runs from 15dp to 44dp; its
        // white fill is inset 1dp on each side and the full-size outline is drawn after it.
        barRect.left = (screenLong - 70 * density) / 2 + density;
        barRect.right = barRect.left + 70 * density - 2 * density;
        barRect.top = 15 * density + density;
        barRect.bottom = barRect.top + 29 * density - 2 * density;
        canvas.drawRoundRect(barRect, 4 * density, 4 * density, fillPaint);

        barRect.left = (screenLong - 70 * density) / 2;
        barRect.right = barRect.left + 70 * density;
        barRect.top = 15 * density;
        barRect.bottom = barRect.top + 29 * density;
        canvas.drawRoundRect(barRect, 4 * density, 4 * density, strokePaint);

        fillPaint.setColor(Color.parseColor("#f3ecd5"));
        // Minus button is a 29dp circle 10dp left of the box; its bounding square is saved in
        // minusButtonRect for onTouchEvent.
        canvas.drawCircle(barRect.left - 10 * density - 29 * density / 2, 15 * density + 29 * density / 2, 29 * density / 2 - density, fillPaint);
        canvas.drawCircle(barRect.left - 10 * density - 29 * density / 2, 15 * density + 29 * density / 2, 29 * density / 2, strokePaint);
        minusButtonRect.left = barRect.left - 10 * density - 29 * density;
        minusButtonRect.right = minusButtonRect.left + 29 * density;
        minusButtonRect.top = barRect.top;
        minusButtonRect.bottom = barRect.bottom;
        // Plus button mirrors it 10dp right of the box and is recorded in plusButtonRect.
        canvas.drawCircle(barRect.right + 10 * density + 29 * density / 2, 15 * density + 29 * density / 2, 29 * density / 2 - density, fillPaint);
        canvas.drawCircle(barRect.right + 10 * density + 29 * density / 2, 15 * density + 29 * density / 2, 29 * density / 2, strokePaint);
        plusButtonRect.left = barRect.right + 10 * density;
        plusButtonRect.right = plusButtonRect.left + 29 * density;
        plusButtonRect.top = barRect.top;
        plusButtonRect.bottom = barRect.bottom;
        // A 15dp horizontal stroke centred in the minus circle forms the minus sign.
        canvas.drawLine(barRect.left - 17.5f * density - 29 * density / 2, 15 * density + 29 * density / 2, barRect.left - 2.5f * density - 29 * density / 2, 15 * density + 29 * density / 2, strokePaint);
        canvas.drawLine(barRect.left - 17.5f * density - 29 * density / 2, 15 * density + 29 * density / 2, barRect.left - 2.5f * density - 29 * density / 2, 15 * density + 29 * density / 2, strokePaint);
        canvas.drawLine(barRect.right + 2.5f * density + 29 * density / 2, 15 * density + 29 * density / 2, barRect.right + 17.5f * density + 29 * density / 2, 15 * density + 29 * density / 2, strokePaint);
        // A vertical stroke from 22dp to 37dp crosses the horizontal one at 29.5dp, the circle's
        // centre, forming the plus sign.
        canvas.drawLine(barRect.right + 10 * density + 29 * density / 2, 7.5f * density + 29 * density / 2, barRect.right + 10 * density + 29 * density / 2, 22.5f * density + 29 * density / 2, strokePaint);
        textPaint.setColor(Color.parseColor("#644b46"));
        textPaint.setTextSize(density * 15);
        // Unit label placed to the right of the plus button.
        canvas.drawText("毫米", barRect.right + 20 * density + 29 * density, 21 * density + 29 * density / 2, textPaint);
    }

    /**
     * 绘制显示的刻度文字
     *
     * @param canvas
     */
    private void drawValueText(Canvas canvas) {
        barRect.left = (screenLong - 70 * density) / 2;
        barRect.right = barRect.left + 70 * density;
        barRect.top = 15 * density;
        barRect.bottom = barRect.top + 29 * density;
        // Converts the offset to millimetres; e.g. 100 px at 0.0605 mm is 6.0476, which HALF_UP
        // rounding at one decimal shows as 6.0.
        float value = scrollOffset * mmPerPixel;
        if (value > 0) {
            value = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        textPaint.setTextSize(density * 15);
        textPaint.setColor(Color.parseColor("#323232"));
        // Right-aligned 8dp inside the box by subtracting the measured width; zero is shown as a
        // plain 0.
        float textWidth = textPaint.measureText(value == 0 ? "0" : "" + value);
        canvas.drawText(value == 0 ? "0" : "" + value, barRect.right - 8 * density - textWidth, 21 * density + 29 * density / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float downX = event.getX();
                float downY = event.getY();
                lastTouchX = downX;
                // Each button press moves the jaw by one millimetre, 1 / mmPerPixel pixels (about
                // 16.5 at 0.0605), clamped at 0 or at drawablePixels.
                if (minusButtonRect.contains(downX, downY)) {
                    scrollOffset -= 1 / mmPerPixel;
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                    invalidate();
                } else if (plusButtonRect.contains(downX, downY)) {
                    scrollOffset += 1 / mmPerPixel;
                    if (scrollOffset > drawablePixels) {
                        scrollOffset = drawablePixels;
                    }
                    invalidate();
                } else {
                    // A drag only starts when the press lands in the movable jaw region rather
                    // than on a button.
                    if (sliderRect.contains(downX, downY)) {
                        dragging = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    touchX = event.getX();
                    // Adds the finger's travel since the last event, so the jaw follows the finger
                    // one-to-one before clamping.
                    scrollOffset = touchX - lastTouchX + scrollOffset;
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                    if (scrollOffset > drawablePixels) {
                        scrollOffset = drawablePixels;
                    }
                    lastTouchX = touchX;
                    invalidate();
                }
                break;
            }
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }
}
