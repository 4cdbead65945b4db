/*
 * getItemOffsets decides each item's gaps and onDraw paints the divider into them. Both use the
 * same last-column and last-row tests, so the painted lines fall exactly into the space left free.
 * The position tests count each item as one span and treat rows as consecutive runs of spanCount
 * positions. Each constructor sets only one of divider and space, and that choice picks the mode.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Grid item decoration. Made with a context only, it draws the theme's list divider under and to
 * the right of each item (none right of the last column or under the last row). Made with four
 * spacings, it draws nothing and keeps that space (left, top, right, bottom) around each item.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is listDivider of the context's theme. getDrawable may return null, which turns off
     * both drawing and offsets.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private Rect space;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerGridItemDecoration(Context context, int left, int top, int right, int bottom) {
        // divider stays null here, so onDraw returns at once.
        space = new Rect(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // Counts all adapter items, not just the attached children, to find the last row.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                // Draws the horizontal line below the child and its margin, stretched by the
                // divider's width so it also covers the crossing with the vertical line on the
                // right.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + divider.getIntrinsicWidth(),
                        top + divider.getIntrinsicHeight());
                divider.draw(c);
            }
            if (!isLastColumn(position, spanCount)) {
                // Draws the vertical line right of the child, spanning the child's height with its
                // margins.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, child.getTop() - params.topMargin,
                        left + divider.getIntrinsicWidth(), child.getBottom() + params.bottomMargin);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A spacing given at construction wins over any divider.
        if (space != null) {
            outRect.set(space);
            return;
        }
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // Leaves room for the right divider except in the last column, and for the bottom divider
        // except in the last row.
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : divider.getIntrinsicWidth(),
                isLastRow(position, spanCount, itemCount) ? 0 : divider.getIntrinsicHeight());
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager, or none, counts as one column. Every item is then in the last
        // column, so only horizontal dividers are drawn.
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With spanCount 3, positions 2, 5 and 8 end a row.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Finds the first position of the last, possibly partial, row: 7 items in 3 spans give 7 -
        // 1 = 6, and 6 items give 6 - 3 = 3.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }
}
