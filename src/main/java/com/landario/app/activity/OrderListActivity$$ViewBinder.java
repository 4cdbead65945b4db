/*
 * Wires the two views of an OrderListActivity. bind looks up the sliding tab layout and the view
 * pager by id in the given source, casts each one and stores it in the target's field, and unbind
 * sets both fields back to null.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderListActivity$$ViewBinder<T extends com.landario.app.activity.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
