/*
 * Draws the 27 index entries in equal slots that fill the view's padded height, and maps each
 * touch's y coordinate to a slot. The touched slot is kept in selectIndex and drawn in bold. It is
 * reported to the listener only when it changes. Up or cancel clears the selection and reports the
 * release. Down, move, up and cancel events all return true, so the view keeps the whole gesture.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of the letters A to Z and "#". Touching or sliding over it reports the
 * letter under the finger; lifting the finger reports the release.
 */
public class AssortView extends View {

    public interface OnTouchAssortListener {
        void onLetterChanged(String letter);

        void onTouchReleased();
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchAssortListener listener;
    /**
     * -1 means no slot is touched, so no letter is bold.
     */
    private int selectIndex = -1;

    public AssortView(Context context) {
        this(context, null);
    }

    public AssortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.parseColor("#8c8c8c"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is twice the text size plus padding, and resolveSize lets the parent's
        // spec override it.
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        // The wanted height gives each entry one line of font spacing.
        int height = (int) (paint.getFontSpacing() * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // This is the centre of slot i. For example, with 540 px of padded height each slot is
            // 20 px, so slot 2 is centred 50 px below the top padding.
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            paint.setFakeBoldText(i == selectIndex);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyph box is centred on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    private float getItemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With 20 px slots, a y of 45 below the top padding gives index 2, "C". A y above or below
        // the bar falls outside 0..26, and the next line clamps it to the first or last entry.
        int index = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moving within the same slot neither redraws nor reports again.
                if (index != selectIndex) {
                    selectIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the slot before invalidate removes the bold letter on the next draw.
                selectIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchReleased();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
