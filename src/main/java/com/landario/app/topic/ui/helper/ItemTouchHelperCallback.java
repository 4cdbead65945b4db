package com.landario.app.topic.ui.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.ui.swipe.ItemTouchHelperExtension;

/**
 * Swipe-to-reveal of the draft rows: a row slides left by at most its swipe width, uncovering the
 * delete action beneath, and stays open until the list closes it. Rows are never dragged.
 */
public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The row stays revealed; the delete action or closeSwipe ends it.
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof RVBaseViewHolder) {
            int swipeWidth = ((RVBaseViewHolder) viewHolder).getSwipeWidth();
            if (swipeWidth > 0 && dX < -swipeWidth) {
                dX = -swipeWidth;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
