/*
 * Fills ShopCouponPopupWindow's four view fields from the inflated layout by id, and clears them
 * again on unbind. findRequiredView throws if an id is absent, so the layout must contain all four
 * views.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShopCouponPopupWindow$$ViewBinder<T extends com.landario.app.widget.ShopCouponPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each found view briefly before castView assigns it with the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.shop_coupon_pop_parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.shop_coupon_pop_parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.shop_coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.shop_coupon_layout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.shop_coupon_pop_close_text, "field 'closeText'");
    target.closeText = finder.castView(view, R.id.shop_coupon_pop_close_text, "field 'closeText'");
    view = finder.findRequiredView(source, R.id.shop_coupon_pop_recycler_view, "field 'mRecyclerView'");
    // The description string is used only in the error message when the view is missing or has the
    // wrong type.
    target.recyclerView = finder.castView(view, R.id.shop_coupon_pop_recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.parentLayout = null;
    target.couponLayout = null;
    target.closeText = null;
    target.recyclerView = null;
  }
}
