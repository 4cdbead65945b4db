/*
 * Error state cell. It inflates the cell_error layout for RVAbsStateCell's holder creation and
 * leaves binding empty, so the row looks the same at every position.
 */
package com.landario.library.base.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.landario.library.R;
import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * Error item
 */

public class ErrorCell extends RVAbsStateCell {

    public ErrorCell(Object data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // One below Integer.MAX_VALUE. This keeps the error row's type separate from the empty,
        // loading and load-more cells, which use minus 2, minus 3 and minus 4.
        return Integer.MAX_VALUE - 1;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {

    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.cell_error, null);
    }

}
