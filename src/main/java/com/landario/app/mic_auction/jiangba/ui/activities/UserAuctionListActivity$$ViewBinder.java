/*
 * Binds the seven view fields of UserAuctionListActivity from a layout source through
 * ButterKnife's Finder and clears them again on unbind. Each view is looked up by id, then cast to
 * the field's declared type, and the quoted description is the text ButterKnife puts into its
 * error when the lookup or cast fails.
 */
package com.landario.app.mic_auction.jiangba.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class UserAuctionListActivity$$ViewBinder<T extends UserAuctionListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time instead of leaving the field null, so a layout that
        // lacks any of these ids stops the screen while it is being set up.
        view = finder.findRequiredView(source, R.id.auction_filter_layout, "field 'filterLayout'");
        target.filterLayout = finder.castView(view, R.id.auction_filter_layout, "field 'filterLayout'");
        view = finder.findRequiredView(source, R.id.auction_left_text, "field 'mAuctionLeftText'");
        target.leftText = finder.castView(view, R.id.auction_left_text, "field 'mAuctionLeftText'");
        view = finder.findRequiredView(source, R.id.auction_left_layout, "field 'mAuctionLeftLayout'");
        target.leftLayout = finder.castView(view, R.id.auction_left_layout, "field 'mAuctionLeftLayout'");
        view = finder.findRequiredView(source, R.id.auction_right_text, "field 'mAuctionRightText'");
        target.rightText = finder.castView(view, R.id.auction_right_text, "field 'mAuctionRightText'");
        view = finder.findRequiredView(source, R.id.auction_right_layout, "field 'mAuctionRightLayout'");
        target.rightLayout = finder.castView(view, R.id.auction_right_layout, "field 'mAuctionRightLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls exactly the fields that bind set, so the target no longer holds the views;
        // it must run after bind and before the views are reused.
        target.filterLayout = null;
        target.leftText = null;
        target.leftLayout = null;
        target.rightText = null;
        target.rightLayout = null;
        target.recyclerView = null;
        target.ptrFrame = null;
    }
}
