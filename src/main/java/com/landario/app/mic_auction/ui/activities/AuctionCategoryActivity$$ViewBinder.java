/*
 * Binds AuctionCategoryActivity's list and empty-state views. bind and unbind cast the untyped
 * target to T and delegate. bindViews finds each required view by id in the source and casts it to
 * the field type, failing if an id is absent. unbindViews nulls the three fields.
 */
package com.landario.app.mic_auction.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionCategoryActivity$$ViewBinder<T extends com.landario.app.mic_auction.ui.activities.AuctionCategoryActivity> implements ButterKnife.ViewBinder {
  @Override public void bind(final ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
  }

  /**
   * From here on recyclerView, emptyText and emptyLayout stay null until the activity is bound
   * again.
   */
  public void unbindViews(T target) {
    target.recyclerView = null;
    target.emptyText = null;
    target.emptyLayout = null;
  }
}
