/*
 * Binds the nine price-row fields of OrderPriceHolder: labels and amounts for the original price,
 * coupon, postage and total, plus the tip text. bindPriceHolder writes to these fields and toggles
 * coupon, postage and tip visibility, so a lookup that fails here stops the row before any text is
 * set.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderPriceHolder$$ViewBinder<T extends OrderDetailAdapter.OrderPriceHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The ids order_coupon_name_text and order_price_text are shared with other rows' binders.
     * Lookups stay within this holder's own inflated layout, so the same id yields this row's
     * views. Required lookups throw when a view is absent, and castView throws when its type does
     * not match the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_original_price_name_text, "field 'mOrderOriginalPriceNameText'");
        target.originalPriceNameText = finder.castView(view, R.id.order_original_price_name_text, "field 'mOrderOriginalPriceNameText'");
        view = finder.findRequiredView(source, R.id.order_original_price_text, "field 'mOrderOriginalPriceText'");
        target.originalPriceText = finder.castView(view, R.id.order_original_price_text, "field 'mOrderOriginalPriceText'");
        view = finder.findRequiredView(source, R.id.order_coupon_name_text, "field 'mOrderCouponNameText'");
        target.couponNameText = finder.castView(view, R.id.order_coupon_name_text, "field 'mOrderCouponNameText'");
        view = finder.findRequiredView(source, R.id.order_coupon_text, "field 'mOrderCouponText'");
        target.couponText = finder.castView(view, R.id.order_coupon_text, "field 'mOrderCouponText'");
        view = finder.findRequiredView(source, R.id.order_post_name_text, "field 'mOrderPostNameText'");
        target.postNameText = finder.castView(view, R.id.order_post_name_text, "field 'mOrderPostNameText'");
        view = finder.findRequiredView(source, R.id.order_post_text, "field 'mOrderPostText'");
        target.postText = finder.castView(view, R.id.order_post_text, "field 'mOrderPostText'");
        view = finder.findRequiredView(source, R.id.order_price_text, "field 'mOrderPriceText'");
        target.priceText = finder.castView(view, R.id.order_price_text, "field 'mOrderPriceText'");
        view = finder.findRequiredView(source, R.id.order_price_name_text, "field 'mOrderPriceNameText'");
        target.priceNameText = finder.castView(view, R.id.order_price_name_text, "field 'mOrderPriceNameText'");
        view = finder.findRequiredView(source, R.id.order_price_tip_text, "field 'orderPriceTipText'");
        target.priceTipText = finder.castView(view, R.id.order_price_tip_text, "field 'orderPriceTipText'");
    }

    /**
     * Nulls all nine fields so the holder keeps no view references; bindPriceHolder would fail on
     * them until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.originalPriceNameText = null;
        target.originalPriceText = null;
        target.couponNameText = null;
        target.couponText = null;
        target.postNameText = null;
        target.postText = null;
        target.priceText = null;
        target.priceNameText = null;
        target.priceTipText = null;
    }
}
