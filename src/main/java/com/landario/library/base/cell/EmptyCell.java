/*
 * Placeholder cell for a list with no items. RVAbsStateCell builds the holder from the inflated
 * cell_empty layout, and binding does nothing because that layout shows no data for a position.
 */
package com.landario.library.base.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.landario.library.R;
import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * 空item
 */
public class EmptyCell extends RVAbsStateCell {

    public EmptyCell(Object data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // Each state cell takes its own slot just below Integer.MAX_VALUE: error is minus 1, empty
        // minus 2, loading minus 3 and load-more minus 4.
        return Integer.MAX_VALUE - 2;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {

    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.cell_empty, null);
    }

}
