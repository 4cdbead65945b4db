/*
 * Spaces the sign-in gift grid and draws a plus icon between neighbouring items in a row.
 * getItemOffsets gives every item 10 dp plus half the icon width on its left and right, and 10 dp
 * on top and bottom. Two adjacent items are therefore separated by one icon width plus 20 dp.
 * onDraw places the single shared icon drawable in that gap after each child, except a child that
 * ends a row or is the last child. It resets the icon's bounds before every draw.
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

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.util.Logger;

public class SignInGiftGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable serves every draw call, so its bounds are overwritten per child and never carry
     * meaning from a previous child.
     */
    private Drawable addIcon;

    private Context context;

    public SignInGiftGridItemDecoration(Context context) {
        this.context = context;
        addIcon = this.context.getResources().getDrawable(R.drawable.ic_sign_in_gift_add);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawIcons(c, parent);
    }

    /**
     * Returns the column count of a grid or staggered grid manager, or -1 for any other manager.
     * With -1, drawIcons computes (i+1) % -1, which is always 0, so no icon is drawn.
     */
    private int getSpanCount3(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void drawItems(Canvas canvas, RecyclerView recyclerView) {
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + addIcon.getIntrinsicWidth();
            final int top = child.getBottom();
            final int bottom = top + params.bottomMargin + addIcon.getIntrinsicHeight();

            addIcon.draw(canvas);

        }
    }

    /**
     * Rows are counted from the first attached child, so this assumes that child starts a row.
     * With 3 columns and 7 children, icons follow children 0, 1, 3 and 4, but not 2 or 5, which
     * end rows, nor 6, the last.
     */
    public void drawIcons(Canvas canvas, RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        int spanCount = getSpanCount3(recyclerView);
        for (int i = 0; i < childCount; i++) {

            if (i + 1 != childCount && (i+1) % spanCount != 0) {
                View child = recyclerView.getChildAt(i);
                // Centres the icon vertically in a 60 dp band from the child's top. For a 24 px
                // icon at density 2, top = child top + (120 − 24) / 2 = child top + 48.
                int top = child.getTop() + (Math.round(60 * LandaRioApplication.density) - addIcon.getIntrinsicHeight()) / 2;
                int bottom = top + addIcon.getIntrinsicHeight();
                // Starts 10 dp right of the child, inside the right offset. The neighbour's
                // matching left offset then puts 10 dp on each side of the icon, centring it in
                // the gap.
                int left = child.getRight() + Math.round(10 * LandaRioApplication.density);
                int right = left + addIcon.getIntrinsicWidth();

                addIcon.setBounds(left, top, right, bottom);
            } else {
                // Zero-size bounds make the next draw paint nothing, so the icon is not repeated
                // at the previous child's spot.
                addIcon.setBounds(0, 0, 0, 0);
            }

            addIcon.draw(canvas);
        }
    }

    /**
     * For a grid, pos is in the last column when pos+1 is a multiple of spanCount or equals
     * childCount. A vertical staggered grid uses only the multiple test. A horizontal one treats
     * positions at or beyond childCount rounded down to a multiple of spanCount as last: 7
     * children in 3 spans round to 6, so only position 6 qualifies. Any other manager gives false.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0 || pos + 1 == childCount) // 如果是最后一列，则不需要绘制右边
            {
                Logger.error("isLastColum position --> " + (pos + 1));
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /**
     * For a grid or vertical staggered grid, positions at or beyond childCount rounded down to a
     * multiple of spanCount form the last row: with 7 children and 3 columns only position 6
     * counts. A horizontal staggered grid instead tests whether pos+1 is a multiple of spanCount.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // StaggeredGridLayoutManager && 竖直方向
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount) {
                    return true;
                }
            } else { // StaggeredGridLayoutManager && 水平方向
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemposition = parent.getChildAdapterPosition(view);
        Logger.error("itemposition ---> " + itemposition);
        // At density 2 with a 24 px icon, this is 20 + 12 = 32 px. Both neighbours contribute that
        // much, making a 64 px gap.
        outRect.left = Math.round(10 * LandaRioApplication.density) + addIcon.getIntrinsicWidth() / 2;
        outRect.top = Math.round(10 * LandaRioApplication.density) ;

        // Right mirrors left, so every item is padded the same whatever its column.
        outRect.right = outRect.left;
        outRect.bottom = Math.round(10 * LandaRioApplication.density) ;
    }
}
