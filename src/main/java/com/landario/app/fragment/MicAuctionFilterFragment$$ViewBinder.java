/*
 * Connects a MicAuctionFilterFragment to the eight views of its inflated layout through
 * ButterKnife, and later clears those references. bind hands off to bindViews, which looks up each
 * view by resource id in the source and stores it, cast to its type, in the matching fragment
 * field. unbind hands off to unbindViews, which sets the same eight fields back to null. The
 * fragment calls ButterKnife.bind after inflating its layout and ButterKnife.unbind in
 * onDestroyView, so these fields are non-null only between those two calls.
 */
package com.landario.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MicAuctionFilterFragment$$ViewBinder<T extends com.landario.app.fragment.MicAuctionFilterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Each lookup uses findRequiredView, so an id missing from the source makes binding fail
     * instead of leaving a null field. castView then checks that the view has the field's type.
     * The quoted strings only name the field in those failure messages.
     */
    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        target.totalLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_total_layout, "field 'totalLayout'"), R.id.mic_auction_total_layout, "field 'totalLayout'");
        target.micAuctionFilterTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_filter_total, "field 'micAuctionFilterTotal'"), R.id.mic_auction_filter_total, "field 'micAuctionFilterTotal'");
        target.micAuctionFilterDeadlineText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_filter_deadline_text, "field 'micAuctionFilterDeadlineText'"), R.id.mic_auction_filter_deadline_text, "field 'micAuctionFilterDeadlineText'");
        target.micAuctionFilterDeadlineLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_filter_deadline_layout, "field 'micAuctionFilterDeadlineLayout'"), R.id.mic_auction_filter_deadline_layout, "field 'micAuctionFilterDeadlineLayout'");
        target.micAuctionFilterPriceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_filter_price_text, "field 'micAuctionFilterPriceText'"), R.id.mic_auction_filter_price_text, "field 'micAuctionFilterPriceText'");
        target.micAuctionFilterPriceLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_filter_price_layout, "field 'micAuctionFilterPriceLayout'"), R.id.mic_auction_filter_price_layout, "field 'micAuctionFilterPriceLayout'");
        target.filterCategoryLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_filter_catgory_layout, "field 'filterCatgroyLayout'"), R.id.mic_auction_filter_catgory_layout, "field 'filterCatgroyLayout'");
        target.filterCategoryText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_filter_catgory_text, "field 'filterCategoryText'"), R.id.mic_auction_filter_catgory_text, "field 'filterCategoryText'");
    }

    /**
     * Nulls every field that bindViews set, so the fragment keeps no views once its view is
     * destroyed. The fragment's null checks on these fields rely on this step.
     */
    public void unbindViews(T target) {
        target.totalLayout = null;
        target.micAuctionFilterTotal = null;
        target.micAuctionFilterDeadlineText = null;
        target.micAuctionFilterDeadlineLayout = null;
        target.micAuctionFilterPriceText = null;
        target.micAuctionFilterPriceLayout = null;
        target.filterCategoryLayout = null;
        target.filterCategoryText = null;
    }
}
