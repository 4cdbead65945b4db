/*
 * Plain RecyclerView holder that only wraps an item view for adapters.
 */
package com.landario.app.framwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

}
