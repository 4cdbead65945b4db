/*
 * Connects MicAuctionRootFragment's six view fields to its layout for ButterKnife. bind looks up
 * each view by id and casts it into the matching field, and unbind sets them back to null.
 * ButterKnife.bind in the fragment's onCreateView reaches bind, and ButterKnife.unbind in
 * onDestroyView reaches unbind.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MicAuctionRootFragment$$ViewBinder<T extends MicAuctionRootFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * findRequiredView throws when an id is missing from the inflated view, so all six ids must
     * exist in the fragment's layout. The quoted text serves only to name the field in that error.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'");
        target.slidingTabLayout = finder.castView(view, R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'");
        view = finder.findRequiredView(source, R.id.title_back_image, "field 'searchImg'");
        target.searchImage = finder.castView(view, R.id.title_back_image, "field 'searchImg'");
        view = finder.findRequiredView(source, R.id.right_image, "field 'favImg'");
        target.favImage = finder.castView(view, R.id.right_image, "field 'favImg'");
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.mic_auction_publish_img, "field 'publishImg'");
        target.publishImage = finder.castView(view, R.id.mic_auction_publish_img, "field 'publishImg'");
    }

    /**
     * Clears every bound field so the fragment keeps no views after its view is destroyed. Later
     * callbacks must therefore test fields before use, as the fragment does with viewPager.
     */
    public void unbindViews(T target) {
        target.slidingTabLayout = null;
        target.searchImage = null;
        target.favImage = null;
        target.titleLayout = null;
        target.viewPager = null;
        target.publishImage = null;
    }

}
