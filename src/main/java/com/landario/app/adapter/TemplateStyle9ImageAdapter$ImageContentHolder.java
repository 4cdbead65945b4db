package com.landario.app.adapter;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;

/**
 * Wraps the RoundedImageView made in onCreateContentViewHolder; binding reaches the image only
 * through itemView.
 */
class TemplateStyle9ImageAdapter$ImageContentHolder extends RecyclerView$ViewHolder {
    final TemplateStyle9ImageAdapter adapter;

    public TemplateStyle9ImageAdapter$ImageContentHolder(TemplateStyle9ImageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
