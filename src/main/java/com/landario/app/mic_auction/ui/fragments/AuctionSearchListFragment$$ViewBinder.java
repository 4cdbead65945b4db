/*
 * Fills the list fragment's recycler view, pull-to-refresh frame and empty-state views from the
 * bound layout when bind runs, and sets all five fields to null when unbind runs. bind and unbind
 * only pass the call to injectViews and clearViews, which the fragment's ButterKnife.unbind call
 * in onDestroyView reaches.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionSearchListFragment$$ViewBinder<T extends AuctionSearchListFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        injectViews(finder, target, source);
    }

    @Override
    public void unbind(T target)
    {
        clearViews(target);
    }

    public void injectViews(ButterKnife.Finder finder, T target, Object source)
    {

        // Each lookup is required, so a layout missing any of the five ids fails at its line, and
        // the fields after it are never set.
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.ptrFrame = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
        target.emptyImage = finder.castView((View) finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'"), R.id.empty_img, "field 'emptyImg'");
        target.emptyText = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
    }

    public void clearViews(T target)
    {

        // After this the fragment's view fields are null, which is why its scroll and refresh code
        // checks recyclerView and ptrFrame before using them.
        target.recyclerView = null;
        target.ptrFrame = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.emptyLayout = null;
    }
}
