/*
 * Draws a horizontal row of oval dots, highlighting the one at selectedIndex. Each dot is an 18x18
 * oval mapped by a matrix into a box whose size comes from the point_width and point_height
 * integer resources, and successive dots step right by that box's width plus 8. setCount and
 * setSelectedIndex only store values and request neither layout nor redraw, so changes show after
 * the next measure and draw pass. The measured size is item width times count by a fixed 20
 * pixels.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landario.app.R;

public class PointView extends ImageView {
    private static final String TAG = "FihPointView";

    private static final int SIZE = 18;

    private static final Matrix.ScaleToFit SCALE_TYPE = Matrix.ScaleToFit.CENTER;

    private final Paint paint = new Paint();

    private final Matrix matrix = new Matrix();

    private final RectF pointRect = new RectF();

    /**
     * Target box each dot is fitted into; set once in initView from the integer resources.
     */
    private RectF boundsRect = null;

    private int pointWidth;

    private int pointHeight;

    private int count;

    private int selectedIndex;

    public PointView(Context context) {
        super(context);

        initView(context);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Stores only; without requestLayout the measured width stays at the old count until the next
     * measure pass.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * An index outside 0..count-1 leaves every dot in the dark color.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private void initView(Context context) {
        Resources res = context.getResources();
        pointWidth = res.getInteger(R.integer.point_width);
        pointHeight = res.getInteger(R.integer.point_height);

        boundsRect = new RectF(0, 0, pointWidth, pointHeight);

        paint.setAntiAlias(true);
    }

    private void resetPointRect() {
        // Reset before every use because setRectToRect reads it as the source rectangle.
        pointRect.set(0, 0, SIZE, SIZE);
    }

    private void drawPoint(Canvas canvas) {
        canvas.drawOval(pointRect, paint);
    }

    private void drawScaledPoint(Canvas canvas , int numSides , Matrix.ScaleToFit scaleType) {
        canvas.save();

        resetPointRect();
        // CENTER scales uniformly and centres the 18x18 oval in boundsRect. For example, a 12x16
        // box gives scale 12/18 and a circle 12 across, centred vertically.
        matrix.setRectToRect(pointRect , boundsRect , scaleType);
        canvas.concat(matrix);
        drawPoint(canvas);

        // Restoring drops this dot's matrix, so only the translations from onDraw carry over to
        // the next dot.
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed , int left , int top , int right , int bottom) {
        super.onLayout(changed , left , top , right , bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {
        View.MeasureSpec.getSize(heightMeasureSpec);
        View.MeasureSpec.getSize(widthMeasureSpec);

        // Ignores the measure specs entirely. For example, a box 10 wide with count 5 gives (10 +
        // 8) * 5 = 90 by 20.
        setMeasuredDimension((int)getItemWidth() * count, 20);
    }

    private float getItemWidth() {
        // The extra 8 pixels is the gap between neighbouring dots.
        return boundsRect.width() + 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float itemWidth = getItemWidth();
        canvas.save();

        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                paint.setColor(Color.rgb(185 , 100 , 240));
            } else {
                paint.setColor(Color.rgb(74 , 40 , 96));
            }
            drawScaledPoint(canvas , 3 , SCALE_TYPE);
            // Translations accumulate inside the outer save, so dot i is drawn at i * itemWidth;
            // the restore after the loop undoes them all.
            canvas.translate(itemWidth , 0);
        }

        canvas.restore();
    }
}
