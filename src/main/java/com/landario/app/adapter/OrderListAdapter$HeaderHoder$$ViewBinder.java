/*
 * Binds the two TextView fields of an OrderListAdapter.HeaderHoder to the name_text and right_text
 * views found in a source view, and sets both back to null in unbind; findRequiredView reports the
 * quoted field name when an id is missing.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderListAdapter$HeaderHoder$$ViewBinder<T extends OrderListAdapter.HeaderHoder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.rightText = null;
  }
}
