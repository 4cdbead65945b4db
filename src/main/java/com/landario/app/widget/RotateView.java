/*
 * Draws a single string rotated to run top to bottom, centred in the view, by laying the text
 * along a vertical path through the horizontal centre. onMeasure stores the size that onDraw uses
 * to place the path, and setText replaces the string and redraws.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.landario.app.LandaRioApplication;

public class RotateView extends View {
    /**
     * Reused on every draw and reset before it is rebuilt.
     */
    Path path;
    /**
     * Starts empty, so nothing is drawn until setText is given non-empty text.
     */
    private String text="";
    Paint paint = new Paint();
    private int viewWidth;
    private int viewHeight;

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RotateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // Text size is 12 multiplied by the density held on the application class.
        paint.setTextSize(LandaRioApplication.density * 12);
        path = new Path();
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
        if (!TextUtils.isEmpty(text)) {
            float textWidth = paint.measureText(text);
            path.reset();
            // The path is exactly as long as the text, centred vertically. Example: viewHeight 200
            // and textWidth 80 give a path from 60 to 140; viewWidth / 2 is integer division.
            path.moveTo(viewWidth / 2, (viewHeight - textWidth) / 2);
            path.lineTo(viewWidth / 2, (viewHeight + textWidth) / 2);

            // hOffset 0 starts the text at the top of the path; vOffset moves the glyphs 3 density
            // units off the path line, perpendicular to it.
            canvas.drawTextOnPath(text, path, 0, 3 * LandaRioApplication.density, paint);
        }
    }

    public void setText(String text) {
        // Null or empty input is ignored, so the previous text stays and the view cannot be
        // cleared this way.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            invalidate();

        }
    }
}
