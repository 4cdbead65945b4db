/*
 * Looks up the two ad ImageViews of AuctionActivityAdapter.HeadHolder by resource id and stores
 * them in leftImg and rightImg; unbind sets both back to null.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionActivityAdapter$HeadHolder$$ViewBinder<T extends com.landario.app.mic_auction.adapters.AuctionActivityAdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required, so a header layout without either one fails here instead of
        // binding a null image.
        view = finder.findRequiredView(source, R.id.auction_ads_left_img, "field 'leftImg'");
        target.leftImg = finder.castView(view, R.id.auction_ads_left_img, "field 'leftImg'");
        view = finder.findRequiredView(source, R.id.auction_ads_right_img, "field 'rightImg'");
        target.rightImg = finder.castView(view, R.id.auction_ads_right_img, "field 'rightImg'");
    }

    @Override public void unbind(T target) {
        target.leftImg = null;
        target.rightImg = null;
    }
}
