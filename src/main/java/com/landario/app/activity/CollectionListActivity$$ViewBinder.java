package com.landario.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;

public class CollectionListActivity$$ViewBinder<T extends CollectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    injectViews(finder,target, source);
  }
  @Override
  public void unbind(T target) {
    resetViews(target);
  }
  /**
   * View injection
   * 
   * @param finder
   *          object used to find Views
   * @param target
   *          activity whose view fields are set
   * @param source
   *          object the views are looked up in
   */
  public void injectViews(ButterKnife.Finder finder, T target, Object source) {
    View view;

    // id.home_sliding_tabs (SlidingTabLayout)
    view = (View) finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
    target.tabLayout = finder.castView(view, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
  
    // id.view_pager (ViewPager)
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }
  /**
   * Reset View
   * 
   * @param target
   *        Target
   */
  public void resetViews(T target) {
    // Cleared on unbind so the activity stops referencing its views. Later access to these fields
    // sees null.
    target.tabLayout = null;
    target.viewPager = null;
  }
}
