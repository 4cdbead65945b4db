/*
 * Binds the required midier_recycler_view into MidierFragment's recyclerView field on bind, and
 * clears that field on unbind.
 */
package com.landario.app.midier.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierFragment$$ViewBinder<T extends MidierFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.midier_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.midier_recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
