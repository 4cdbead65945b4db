/*
 * Binds the views of SearchShopFragment's result layout into its three fields and nulls them on
 * unbind. bind and unbind only forward to bindViews and unbindViews, so any added @Bind field
 * needs a lookup and a reset here.
 */
package com.landario.app.search.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class SearchShopFragment$$ViewBinder<T extends SearchShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * Each required id is found in source and cast to its field's type. A missing view makes
   * ButterKnife fail with the quoted description.
   */
  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
    target.ptrFrame = (PtrClassicFrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyText = (TextView) view;
  }

  /**
   * These nulls let the fragment's ptrFrame and recyclerView checks detect a view that is gone.
   */
  public void unbindViews(T target) {
    target.ptrFrame = null;
    target.recyclerView = null;
    target.emptyText = null;
  }
}
