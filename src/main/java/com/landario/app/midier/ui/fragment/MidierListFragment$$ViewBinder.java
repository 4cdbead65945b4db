/*
 * Binds the four views of the MidierListFragment layout to its fields by id and clears them again;
 * bind and unbind only delegate to bindViews and unbindViews.
 */
package com.landario.app.midier.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierListFragment$$ViewBinder<T extends com.landario.app.midier.ui.fragment.MidierListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * Each view is looked up as required, so a layout missing any of the four ids fails here rather
   * than leaving a field unset. The found view is then cast to the field's declared type.
   */
  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    int viewId;

    viewId = R.id.recycler_view;
    view = finder.findRequiredView(source, viewId, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, viewId, "field 'mRecyclerView'");

    viewId = R.id.ptr_frame;
    view = finder.findRequiredView(source, viewId, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, viewId, "field 'ptrFrame'");

    viewId = R.id.empty_text;
    view = finder.findRequiredView(source, viewId, "field 'emptyText'");
    target.emptyText = finder.castView(view, viewId, "field 'emptyText'");

    viewId = R.id.empty_layout;
    view = finder.findRequiredView(source, viewId, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, viewId, "field 'emptyLayout'");
  }

  /**
   * Nulls the same four fields that bindViews sets.
   */
  public void unbindViews(T target) {
    target.recyclerView = null;
    target.ptrFrame = null;
    target.emptyText = null;
    target.emptyLayout = null;
  }
}
