/*
 * Binds style_7_roll_pager into BaAdapter.Style7ViewHolder.rollPagerView when ButterKnife.bind
 * runs in the holder's constructor, raising an error if the id is missing. unbind clears the field
 * again.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BaAdapter$Style7ViewHolder$$ViewBinder<T extends BaAdapter.Style7ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_7_roll_pager, "field 'rollPagerView'");
    target.rollPagerView = finder.castView(view, R.id.style_7_roll_pager, "field 'rollPagerView'");
  }

  @Override
  public void unbind(T target) {
    target.rollPagerView = null;
  }
}
