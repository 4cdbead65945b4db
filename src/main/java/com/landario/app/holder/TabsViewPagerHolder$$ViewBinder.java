/*
 * Finds the sliding tab strip and the view pager of a TabsViewPagerHolder row by id, casts them
 * and stores them on the holder; unbind nulls both. A missing id makes bind fail with an error
 * that carries its description.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class TabsViewPagerHolder$$ViewBinder<T extends TabsViewPagerHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'mSlidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.home_sliding_tabs, "field 'mSlidingTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.slidingTabs = null;
    target.viewPager = null;
  }
}
