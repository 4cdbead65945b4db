/*
 * Connects a Style7ViewHolder's rollPager field to the view with id style_7_roll_pager, casting it
 * to the field's type. unbind sets the field back to null.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class ToutiaoListAdapter$Style7ViewHolder$$ViewBinder<T extends ToutiaoListAdapter.Style7ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_7_roll_pager, "field 'rollPagerView'");
    target.rollPager = finder.castView(view, R.id.style_7_roll_pager, "field 'rollPagerView'");
  }

  @Override
  public void unbind(T target) {
    target.rollPager = null;
  }
}
