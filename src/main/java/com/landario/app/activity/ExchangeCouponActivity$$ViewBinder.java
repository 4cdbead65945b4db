/*
 * Binds the two views of ExchangeCouponActivity to its fields. bind looks up each view by resource
 * id in source, casts it to the field's type and stores it on target. unbind sets both fields back
 * to null.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ExchangeCouponActivity$$ViewBinder<T extends com.landario.app.activity.ExchangeCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.fragment_ptr_frame, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fragment_ptr_frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.exchange_coupon_list_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.exchange_coupon_list_recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.frameLayout = null;
    target.recyclerView = null;
  }
}
