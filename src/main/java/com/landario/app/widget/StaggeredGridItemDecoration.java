package com.landario.app.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Horizontal spacing per span: outer edges get edgeSpacing and inner sides get innerSpacing. The
 * constructor takes its arguments in the order edge, top, inner, bottom.
 */
public class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {
    int edgeSpacing;
    int innerSpacing;
    int topSpacing;
    int bottomSpacing;

    public StaggeredGridItemDecoration(int edgeSpacing, int topSpacing, int innerSpacing, int bottomSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    /**
     * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
     * the number of pixels that the item view should be inset by, similar to padding or margin.
     * The default implementation sets the bounds of outRect to 0 and returns.
     * <p>
     * <p>
     * If this ItemDecoration does not affect the positioning of item views, it should set
     * all four fields of <code>outRect</code> (left, top, right, bottom) to zero
     * before returning.
     * <p>
     * <p>
     * If you need to access Adapter for additional data, you can call
     * {@link RecyclerView#getChildAdapterPosition(View)} to get the adapter position of the
     * View.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException when the RecyclerView uses any other layout manager.
        int spanCount = ((StaggeredGridLayoutManager)parent.getLayoutManager()).getSpanCount();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
        // Full-span items keep all four offsets at zero, top and bottom included.
        if (lp != null && !lp.isFullSpan()) {
            int pos = lp.getSpanIndex();
            if (pos == 0) {
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing;
            } else if (pos == --spanCount) {
                outRect.left = innerSpacing;
                outRect.right = edgeSpacing;
            } else {
                // Middle spans get innerSpacing on both sides, so adjacent columns are 2 *
                // innerSpacing apart.
                outRect.left = innerSpacing;
                outRect.right = innerSpacing;
            }

            outRect.top = topSpacing;
            outRect.bottom = bottomSpacing;
        }
    }
}
