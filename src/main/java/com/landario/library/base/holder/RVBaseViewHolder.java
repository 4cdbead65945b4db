/*
 * View holder that looks up child views by id once and caches them in a SparseArray, so rebinding
 * a recycled row skips repeated findViewById calls; it also stores a swipe width for rows that can
 * be swiped open.
 */
package com.landario.library.base.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cell 的 ViewHolder：按id查找子控件并缓存；可侧滑的项记录侧滑宽度
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private int swipeWidth;

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        View view = views.get(id);
        // A failed lookup is cached as null, which reads back as a miss, so an absent id is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view of another type.
     */
    public TextView findTextView(int id) {
        return (TextView) findView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findView(id);
    }

    public void setSwipeWidth(int swipeWidth) {
        this.swipeWidth = swipeWidth;
    }

    public int getSwipeWidth() {
        return swipeWidth;
    }
}
