/*
 * Binds six views of the search screen to fields of the target activity by resource id, and clears
 * them again. bind looks up each view with findRequiredView and casts it to the field's type with
 * castView. The quoted text passed with each lookup is only a label for the finder, and it does
 * not match the field names actually assigned. unbind nulls the same six fields.
 */
package com.landario.app.mic_auction.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionSearchActivity$$ViewBinder<T extends AuctionSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so ButterKnife fails when the inflated layout lacks this id
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.search_input_edit, "field 'mInputEdit'");
        target.searchInputEdit = finder.castView(view, R.id.search_input_edit, "field 'mInputEdit'");
        view = finder.findRequiredView(source, R.id.search_delete_image, "field 'mDeleteImage'");
        target.searchDeleteImage = finder.castView(view, R.id.search_delete_image, "field 'mDeleteImage'");
        view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'mDeleteLayout'");
        target.searchDeleteLayout = finder.castView(view, R.id.search_delete_layout, "field 'mDeleteLayout'");
        view = finder.findRequiredView(source, R.id.search_cancle_text, "field 'mCancleText'");
        target.searchCancelText = finder.castView(view, R.id.search_cancle_text, "field 'mCancleText'");
        view = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
        target.inputLayout = finder.castView(view, R.id.input_layout, "field 'mInputLayout'");
        view = finder.findRequiredView(source, R.id.auction_search_history_recycler_view, "field 'mRecyclerView'");
        target.historyRecyclerView = finder.castView(view, R.id.auction_search_history_recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so the activity stops holding views after
        // ButterKnife.unbind.
        target.searchInputEdit = null;
        target.searchDeleteImage = null;
        target.searchDeleteLayout = null;
        target.searchCancelText = null;
        target.inputLayout = null;
        target.historyRecyclerView = null;
    }
}
