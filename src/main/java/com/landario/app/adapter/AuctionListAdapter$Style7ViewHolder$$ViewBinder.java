/*
 * Binds the style-7 header holder's rollPagerView field to the required view with id
 * style_7_roll_pager, cast to the field's type, and clears the field to null on unbind.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionListAdapter$Style7ViewHolder$$ViewBinder<T extends AuctionListAdapter.Style7ViewHolder> implements ButterKnife.ViewBinder<T> {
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
