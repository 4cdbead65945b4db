/*
 * Wires OrderCouponHolder's three fields to the views of the coupon row and clears them on unbind;
 * bind must run before bindCouponHolder reads them.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderCouponHolder$$ViewBinder<T extends OrderDetailAdapter.OrderCouponHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * R.id.order_coupon_name_text also appears in the price binder, but each lookup searches only
     * this holder's own item view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_coupon_arrow_text, "field 'arrowText'");
        target.arrowText = finder.castView(view, R.id.order_coupon_arrow_text, "field 'arrowText'");
        view = finder.findRequiredView(source, R.id.order_coupon_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.order_coupon_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.shop_coupon_layout, "field 'couponLayout'");
        target.couponLayout = finder.castView(view, R.id.shop_coupon_layout, "field 'couponLayout'");
    }

    /**
     * Clears the three fields bind assigned.
     */
    @Override
    public void unbind(T target) {
        target.arrowText = null;
        target.nameText = null;
        target.couponLayout = null;
    }
}
