/*
 * Binds SecKillActivity's tab strip and pager fields from a view hierarchy and clears them again.
 * bind and unbind only hand off to bindViews and unbindViews.
 */
package com.landario.app.mic_auction.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;

public class SecKillActivity$$ViewBinder<T extends SecKillActivity> implements ButterKnife.ViewBinder<T> {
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
    // findRequiredView fails with the given field description if the id is absent, and castView
    // casts the found view to the field's type, so both ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.seckill_sliding_tab_layout, "field 'mTabLayout'");
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.seckill_sliding_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.seckill_view_pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.seckill_view_pager, "field 'mViewPager'");
  }

  /**
   * Nulls both fields so the activity no longer holds its views; code that touches them afterwards
   * must check for null, as handleResult does.
   */
  public void unbindViews(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
