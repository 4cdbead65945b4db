/*
 * Draws pageCount circles in a row, plus one filled circle at currentPage plus pageOffset,
 * measured in dot steps, so the filled circle can sit between two dots. The owner feeds it from
 * the pager: updateScroll on each scroll, setScrollState on state changes and setCurrentPage on
 * selection. The scroll state gates setCurrentPage, so a selection during a drag does not override
 * the scroll offset.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under a ViewPager: one circle per page, the filled one follows the pager as
 * it scrolls. The owner passes the pager's scroll callbacks on.
 */
public class CirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int pageCount;
    private float radius;
    private int currentPage;
    private float pageOffset;
    private int scrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default radius is 3 dp.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x88FFFFFF);
        currentPaint.setStyle(Paint.Style.FILL);
        currentPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Reads the current page and the adapter's count once and registers no listener, so later
        // changes need setPageCount and the scroll callbacks.
        currentPage = viewPager.getCurrentItem();
        if (viewPager.getAdapter() != null) {
            pageCount = viewPager.getAdapter().getCount();
        }
        invalidate();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // The count changes the wanted width, so a new layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    public void updateScroll(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair being scrolled and positionOffset the fraction
        // towards the next page, so the filled dot slides smoothly.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    public void setCurrentPage(int page) {
        // While the pager settles or rests, the selected page is exact; during a drag the offset
        // from updateScroll places the dot.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = page;
            pageOffset = 0;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is pageCount diameters plus a gap of one radius between neighbours,
        // plus 1 px. For example, 3 pages with radius 6 give 36 + 12 + 1 = 49 px before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + pageCount * 2 * radius
                + (pageCount - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        // The centre-to-centre distance is one diameter plus the one-radius gap.
        float step = 3 * radius;
        float total = pageCount * 2 * radius + (pageCount - 1) * radius;
        // This is the centre of the first dot, with the whole row centred in the padded width.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(left + i * step, cy, radius, pagePaint);
        }
        // With currentPage 1 and pageOffset 0.5, the filled dot is drawn halfway between the
        // second and third dots, on top of the unfilled ones.
        canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, currentPaint);
    }
}
