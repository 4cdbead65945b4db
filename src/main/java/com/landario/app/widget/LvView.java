/*
 * Level badge that draws "Lv." plus a number in white bold italic over a pill-shaped background
 * whose colour depends on the level. setTextSize and setLevel configure the paints and return the
 * view for chaining. onMeasure sizes the view from the text and stores its width, which onDraw
 * then uses to centre the text.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.app.LandaRioApplication;
import com.landario.app.utils.Tools;

public class LvView extends View {

    private static final int colorGray = Color.parseColor("#c8c8c8");
    private static final int colorGreen = Color.parseColor("#a2ca9f");
    private static final int colorTeal = Color.parseColor("#95adad");
    private static final int colorBrown = Color.parseColor("#b99576");
    private static final int colorRed = Color.parseColor("#a4635e");
    private static final int colorPurple = Color.parseColor("#81619f");
    private static final int colorPink = Color.parseColor("#cf6583");

    private int color;
    private int level;
    private RectF bounds;

    private Paint backgroundPaint;
    private Paint textPaint;

    /**
     * Text size in pixels from setTextSize; it is 0 until then, which makes the badge 4 dp tall.
     */
    private int textSize;

    public LvView(Context context) {
        this(context, null);
    }

    public LvView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LvView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        textPaint.setTypeface(typeface);

        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        bounds.left = 0f;
        bounds.right = width;
        bounds.top = 0f;
        bounds.bottom = height;
        // A corner radius of half the height rounds both ends fully; height / 2 is integer
        // division, so an odd height loses half a pixel.
        canvas.drawRoundRect(bounds, height / 2, height / 2, backgroundPaint);
        // Centres the text using the width stored by onMeasure, shifted left by half a dp; the
        // baseline sits 3.5 dp above the bottom.
        float x = (width - textWidth - LandaRioApplication.density * 1f) / 2;
        float y = height - LandaRioApplication.density * 3.5f;
        canvas.drawText("Lv." + level, x, y, textPaint);
    }

    float textWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs. Width is text width plus 15 dp, height text size
        // plus 4 dp; with density 2 and a 24 px text size, "Lv.5" measuring 40 px gives 70 × 32.
        textWidth = textPaint.measureText("Lv." + level);
        int h = Math.round(textSize + LandaRioApplication.density * 4f);
        setMeasuredDimension(Math.round(textWidth + LandaRioApplication.density * 15f), h);
    }


    public LvView setLevel(int lv) {
        // Levels map in bands of three: 0 gray, 1–3 green, 4–6 teal, 7–9 brown, 10–12 red, 13–15
        // purple, and anything else, negatives included, pink.
        switch (lv) {
            case 0:
                color = colorGray;
                break;
            case 1:
            case 2:
            case 3:
                color = colorGreen;
                break;
            case 4:
            case 5:
            case 6:
                color = colorTeal;
                break;
            case 7:
            case 8:
            case 9:
                color = colorBrown;
                break;
            case 10:
            case 11:
            case 12:
                color = colorRed;
                break;
            case 13:
            case 14:
            case 15:
                color = colorPurple;
                break;
            default:
                color = colorPink;
        }

        backgroundPaint.setColor(color);
        level = lv;
        // Only a redraw is requested, so a level whose text has a different width changes the
        // badge size at the next layout pass.
        invalidate();

        return this;
    }

    public LvView setTextSize(int sp) {
        int px = Tools.dpToPx(getContext(), sp);
        textPaint.setTextSize(px);
        textSize = px;
        // As with setLevel, the new height and width apply at the next layout pass.
        invalidate();
        return this;
    }
}
