/*
 * Binds AuctionCategoryFragment's vertical tab strip and vertical pager from the inflated root and
 * clears both on unbind. bind and unbind only hand off to bindViews and unbindViews.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingVerticalTabLayout;
import com.landario.app.widget.VerticalViewPager;

public class AuctionCategoryFragment$$ViewBinder<T extends AuctionCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both ids must be present in the root: findRequiredView fails with the field description
    // otherwise, and castView casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.midier_sliding_vertical_tab_layout, "field 'tabLayout'");
    target.tabLayout = (SlidingVerticalTabLayout) finder.castView(view, R.id.midier_sliding_vertical_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vertical_view_pager, "field 'mViewPager'");
    target.viewPager = (VerticalViewPager) finder.castView(view, R.id.vertical_view_pager, "field 'mViewPager'");
  }

  public void unbindViews(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
