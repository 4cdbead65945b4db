/*
 * Fills the whole view with a sweep gradient around its centre, alternating ten stops between two
 * close light greys. The colours are set once at construction. The gradient is built on the first
 * draw from the view's size at that moment and reused afterwards, so a later size change keeps the
 * old centre. setPoint stores a point and requests a redraw.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.landario.library.util.Logger;

public class SweepGradientView extends View {

    Point point;
    Paint paint = null;
    SweepGradient gradient = null;
    /**
     * Ten colour stops, with even indices one grey and odd indices the other; passing null
     * positions spaces them evenly around the circle.
     */
    int colors[] = new int[10];

    public SweepGradientView(Context context) {
        this(context, null);
    }

    public SweepGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweepGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){

        for (int i=0; i<10; i++){
            if (i % 2 == 0){
                colors[i] = Color.parseColor("#eeeeee");
            }else{
                colors[i] = Color.parseColor("#f1f1f1");
            }

        }
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Logger.error("getX ----> " + getX() + "   getY ---- > " + getY() + "   getWidth ----> " + getWidth() +
                "     getHeight ---->" + getHeight());

        if (gradient == null){
            // Built from the first measured size and then cached, so only the first draw fixes the
            // gradient's centre.
            gradient = new SweepGradient(getWidth()/ 2, getHeight() / 2, colors, null);
        }
        paint.setShader(gradient);

        Rect rect = new Rect(0,0,getWidth(), getHeight());
        canvas.drawRect(rect, paint);

        canvas.save();
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
        invalidate();
    }
}
