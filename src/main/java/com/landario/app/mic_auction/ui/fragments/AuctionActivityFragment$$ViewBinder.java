/*
 * Binds AuctionActivityFragment's pull-to-refresh frame, list and empty-state views from the
 * inflated root and clears them on unbind. bind and unbind only hand off to bindViews and
 * unbindViews.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class AuctionActivityFragment$$ViewBinder<T extends AuctionActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is required: findRequiredView fails with the field description when its id is
    // missing, and castView casts the view to the field's type. The root passed in must therefore
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
    target.ptrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = (TextView) finder.castView(view, R.id.empty_text, "field 'emptyText'");
  }

  /**
   * Clears all four references so the fragment stops holding its views after unbinding.
   */
  public void unbindViews(T target) {
    target.ptrFrame = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.emptyText = null;
  }
}
