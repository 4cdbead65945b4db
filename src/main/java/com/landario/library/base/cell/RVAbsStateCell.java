/*
 * Shared base for the empty, error, loading and load-more rows. createViewHolder asks the
 * subclass's createView for a view and sizes it to fill the parent. If a positive height was set,
 * that height replaces the full-height default. The view is kept in itemView until recycle
 * releases it.
 */
package com.landario.library.base.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * Empty, Loading, Error
 */

public abstract class RVAbsStateCell extends RVBaseCell<Object> {

    protected View itemView;
    /**
     * 0 means "fill the parent". Any positive value set before the height check in
     * createViewHolder fixes the row to that many pixels.
     */
    protected int height = 0;

    public RVAbsStateCell(Object data) {
        super(data);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public void recycle() {
        if (itemView != null) {
            itemView = null;
        }
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int type) {
        // This runs before the height check, so subclasses such as LoadMoreCell can call setHeight
        // from inside createView.
        itemView = createView(parent.getContext());
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (height > 0) {
            layoutParams.height = height;
        }
        itemView.setLayoutParams(layoutParams);
        return new RVBaseViewHolder(itemView);
    }

    protected abstract View createView(Context context);

}
