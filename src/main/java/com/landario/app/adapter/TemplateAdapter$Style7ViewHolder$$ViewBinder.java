/*
 * Binds the carousel view of a style 7 row into Style7ViewHolder and clears it on unbind; a
 * missing id, or a view that is not a RollPagerView, raises an error.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style7ViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style7ViewHolder> implements ButterKnife.ViewBinder<T> {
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
