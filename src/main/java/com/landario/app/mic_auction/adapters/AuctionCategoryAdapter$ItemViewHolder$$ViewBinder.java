/*
 * Binds the three views of AuctionCategoryAdapter.ItemViewHolder from a category row by resource
 * id and clears them on unbind.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionCategoryAdapter$ItemViewHolder$$ViewBinder<T extends com.landario.app.mic_auction.adapters.AuctionCategoryAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is required, so a row layout that lacks one fails here with the quoted field
        // name.
        view = finder.findRequiredView(source, R.id.auction_category_item_text, "field 'categoryText'");
        target.categoryText = finder.castView(view, R.id.auction_category_item_text, "field 'categoryText'");
        view = finder.findRequiredView(source, R.id.auction_category_line_view, "field 'lineView'");
        // lineView is a plain View field, so the found view is stored without a cast.
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.auction_arrow_img, "field 'arrowImg'");
        target.arrowImg = finder.castView(view, R.id.auction_arrow_img, "field 'arrowImg'");
    }

    @Override public void unbind(T target) {
        target.categoryText = null;
        target.lineView = null;
        target.arrowImg = null;
    }
}
