/*
 * Draws a dashed line of 8-pixel dashes separated by 5-pixel gaps in opaque white, either down the
 * center of the view or along its top edge. The size captured in onMeasure sets how many dashes
 * fit, and in vertical mode it also sets the stroke thickness.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DottedLineView extends View {

    public static final int ORIENTATION_VERTICAL = 0;

    public static final int ORIENTATION_HORIZONTAL = 1;

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    private int orientation = ORIENTATION_VERTICAL;

    private int dashLength = 8;

    private int gapLength = 5;

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (orientation == ORIENTATION_VERTICAL) {
            // In vertical mode the stroke is as wide as the view, so the dashes fill its full
            // width.
            paint.setStrokeWidth(viewWidth);
            drawVerticalDash(canvas);
        } else {
            drawHorizontalDash(canvas);
        }
    }

    void drawHorizontalDash(Canvas canvas) {
        int deltX = 0;
        // The count rounds up so a partial period still gets a dash; for example, width 30 with a
        // 13-pixel period gives 30 / 13 = 2 plus 1 for the remainder 4, so dashes start at 0, 13
        // and 26.
        int num = viewWidth % (dashLength + gapLength) > 0 ? viewWidth / (dashLength + gapLength) + 1 :
                viewWidth / (dashLength + gapLength);

        for (int i = 0; i < num; i++) {
            // Horizontal dashes are drawn at y 0 with whatever stroke width the paint already has.
            canvas.drawLine(deltX, 0, deltX + dashLength, 0, paint);
            deltX += (dashLength + gapLength);
        }
    }

    void drawVerticalDash(Canvas canvas) {
        int deltY = 0;
        int num = viewHeight % (dashLength + gapLength) > 0 ? viewHeight / (dashLength + gapLength) + 1 :
                viewHeight / (dashLength + gapLength);

        for (int i = 0; i < num; i++) {
            canvas.drawLine(viewWidth / 2f, deltY, viewWidth / 2f, deltY + dashLength, paint);
            deltY += (dashLength + gapLength);
        }
    }
}
