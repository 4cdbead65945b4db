/*
 * Looks up the three views of the gift detail screen by id in the given source and stores them in
 * the activity's fields, and clears those fields again on unbind. Each lookup goes through
 * findRequiredView, so a missing id fails during bind instead of leaving a null field behind.
 */
package com.landario.app.gift;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class GiftDetailActivity$$ViewBinder<T extends GiftDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_ptr_frame, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.gift_ptr_frame, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.gift_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.gift_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.gift_duihuan_text, "field 'duihuanText'");
    target.duihuanText = finder.castView(view, R.id.gift_duihuan_text, "field 'duihuanText'");
  }

  /**
   * Drops the view references. GiftDetailActivity reaches this through ButterKnife.unbind in
   * onDestroy, after which its view fields are null.
   */
  @Override
  public void unbind(T target) {
    target.ptrLayout = null;
    target.recyclerView = null;
    target.duihuanText = null;
  }
}
