/*
 * Holds a grid row for a RecyclerView: inflateLayout builds the grid view from a layout resource,
 * and the holder keeps it typed as a GridLayout.
 */
package com.landario.app.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.landario.app.R;

public class GridHolder extends RecyclerView.ViewHolder {

    public GridLayout gridLayout;

    public GridHolder(View itemView) {
        super(itemView);
        // Any other kind of view leaves gridLayout null.
        if(itemView instanceof GridLayout){
            this.gridLayout = (GridLayout) itemView;
        }
    }

    public static View inflateLayout(LayoutInflater inflater) {
        return (GridLayout) inflater.inflate(R.layout.template_style_14_layout,null);
    }
}
