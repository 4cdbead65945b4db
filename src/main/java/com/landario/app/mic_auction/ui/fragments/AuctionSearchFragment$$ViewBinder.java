/*
 * Fills the fragment's slidingTabs and viewPager fields from the bound layout when bind runs, and
 * sets both back to null when unbind runs; the two interface methods only hand off to injectViews
 * and clearViews.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionSearchFragment$$ViewBinder<T extends AuctionSearchFragment> implements ButterKnife.ViewBinder<T>{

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

        // If either id is missing from the layout, findRequiredView fails and names the quoted
        // field in its error, so binding stops before any field is set.
        target.slidingTabs = finder.castView((View) finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'mSlidingTabs'"), R.id.home_sliding_tabs, "field 'mSlidingTabs'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    }

    public void clearViews(T target)
    {

        target.slidingTabs = null;
        target.viewPager = null;
    }
}
