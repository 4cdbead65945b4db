/*
 * Draws dividers for a RecyclerView grid and reserves room for them. onDraw paints one drawable as
 * a strip under each visible child and as a strip along its right edge. getItemOffsets insets each
 * item by the drawable's intrinsic width on the right and its intrinsic height at the bottom.
 * Which insets an item gets depends on isLastRow and isLastColumn, which work out its row and
 * column from its adapter position and the span count of a GridLayoutManager or
 * StaggeredGridLayoutManager. With any other layout manager, every item gets both insets.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The one drawable used for both strips. Its intrinsic width is the thickness of the vertical
     * strip and its intrinsic height the thickness of the horizontal one.
     */
    private Drawable divider;

    private Context context;

    public GridItemDecoration(Context context, int dividerId) {
        this.context = context;

        // Loaded once here and reused for every strip by changing its bounds.
        divider = this.context.getResources().getDrawable(dividerId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        drawHorizontal(c, parent);
        // Vertical strips are painted after the horizontal ones, so they lie on top where the two
        // cross.
        drawVertical(c, parent);
    }

    private int getSpanCount2(RecyclerView parent) {
        // Stays -1 for any other layout manager. It is never used as a divisor, because both
        // isLast checks use spanCount only inside their grid and staggered branches.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The strip spans the child plus its side margins and is extended by the divider's
            // width so it also fills the corner under the vertical strip. For a child from left 0
            // to right 200 with bottom 300, no margins and a 2 by 2 divider, the bounds are 0,
            // 300, 202, 302.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The vertical strip covers only the child's height inside its vertical margins and
            // starts at its right edge plus the right margin.
            final int top = child.getTop() + params.topMargin;
            final int bottom = child.getBottom() - params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
    /**
     * For a GridLayoutManager or a vertical staggered grid, positions run across each row, so with
     * spanCount 3 the positions 2, 5 and 8 end a row. For a horizontal staggered grid, childCount
     * is rounded down to a multiple of spanCount: 10 items with spanCount 3 give 9, so only
     * position 9 counts.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一列，则不需要绘制右边
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 10 items and spanCount 3, only position 9 counts as the last row; with 9 items,
            // positions 6 to 8 do.
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds down to a multiple of spanCount: 10 items with spanCount 3 give 9, so
                // only position 9 counts as last. With 9 items the rounding leaves 9, and no
                // position counts.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            // StaggeredGridLayoutManager 且横向滚动
            {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // childCount is the adapter's total item count, not the number of visible children, so the
        // row and column tests run over the whole data set.
        int itemPosition = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // The last-row test runs first, so an item in both the last row and the last column gets
        // only the right inset. Other last-row items get no bottom inset, and last-column items
        // get no right inset.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());

    }

}
