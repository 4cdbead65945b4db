/*
 * Looks up the coupon popup's backdrop, panel, confirm text and list in the inflated layout,
 * stores them in its fields, and nulls them on unbind.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderCouponPopupWindow$$ViewBinder<T extends com.landario.app.widget.OrderCouponPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All four views are required. A missing id throws, with the quoted description in the
    // message, instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.order_coupon_pop_parent_layout, "field 'parentLayout'");
    // castView casts to each field's declared type, so a layout view of another class fails here
    // at bind time.
    target.parentLayout = finder.castView(view, R.id.order_coupon_pop_parent_layout,
        "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.order_coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.order_coupon_layout, "field 'couponLayout'"
    );
    view = finder.findRequiredView(source, R.id.order_coupon_pop_close_text, "field 'okText'");
    target.okText = finder.castView(view, R.id.order_coupon_pop_close_text, "field 'okText'"
        );
    view = finder.findRequiredView(source, R.id.order_coupon_pop_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.order_coupon_pop_recycler_view,
        "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the view hierarchy once the popup is no longer used.
    target.parentLayout = null;
    target.couponLayout = null;
    target.okText = null;
    target.recyclerView = null;
  }
}
