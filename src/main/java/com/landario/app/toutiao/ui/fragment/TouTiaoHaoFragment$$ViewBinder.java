/*
 * Connects each annotated view field of the fragment to its view in the inflated layout and later
 * clears those fields. bind looks up each id with findRequiredView, which fails with the quoted
 * description when the id is missing, then casts the view to the field's type. unbind sets the
 * same five fields back to null so the fragment keeps no views after its view is gone.
 */
package com.landario.app.toutiao.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TouTiaoHaoFragment$$ViewBinder<T extends com.landario.app.toutiao.ui.fragment.TouTiaoHaoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'mEmptyImg'");
    target.emptyImage = finder.castView(view, R.id.empty_img, "field 'mEmptyImg'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * Reached through ButterKnife.unbind, which the fragment calls in onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ptrFrame = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyLayout = null;
  }
}
