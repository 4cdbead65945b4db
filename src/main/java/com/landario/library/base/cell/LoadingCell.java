/*
 * Loading state cell. It inflates the cell_loading layout through RVAbsStateCell's holder creation
 * and needs no binding, because the layout has no content that depends on position.
 */
package com.landario.library.base.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.landario.library.R;
import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * Loading item
 */

public class LoadingCell extends RVAbsStateCell {

    public LoadingCell(Object data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // Three below Integer.MAX_VALUE, which places it between the empty cell at minus 2 and the
        // load-more cell at minus 4.
        return Integer.MAX_VALUE - 3;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {

    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.cell_loading, null);
    }

}
