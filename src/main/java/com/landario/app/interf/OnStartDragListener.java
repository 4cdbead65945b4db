package com.landario.app.interf;

import android.support.v7.widget.RecyclerView;

/**
 * Called with the ViewHolder whose item should start dragging.
 */
public interface OnStartDragListener {

    /**
     * 开始拖动指定的ViewHolder
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
