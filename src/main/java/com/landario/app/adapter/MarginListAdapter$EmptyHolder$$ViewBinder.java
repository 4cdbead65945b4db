/*
 * Binds the single emptyText field of a MarginListAdapter.EmptyHolder by id as a required view and
 * clears it on unbind, so the empty layout must contain empty_text.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MarginListAdapter$EmptyHolder$$ViewBinder<T extends MarginListAdapter.EmptyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.emptyText = null;
  }
}
