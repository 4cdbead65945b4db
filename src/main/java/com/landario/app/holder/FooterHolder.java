/*
 * Wraps a LoadMoreView as a full-width RecyclerView row with a fixed height of 50dp scaled by
 * screen density; for example, density 3 gives 150 pixels.
 */
package com.landario.app.holder;

import android.support.v7.widget.RecyclerView;

import com.landario.app.LandaRioApplication;
import com.landario.library.widget.LoadMoreView;

public class FooterHolder extends RecyclerView.ViewHolder {

    LoadMoreView loadMoreView;

    public FooterHolder(LoadMoreView view) {
        super(view);
        loadMoreView = view;

        int height = Math.round(50 * LandaRioApplication.density);
        RecyclerView.LayoutParams itemParams =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        itemView.setLayoutParams(itemParams);
    }
}
