/*
 * Attaches the eleven views of the product row to OrderProductHolder and detaches them on unbind.
 * bindProductHolder reads these fields to show the other party's name, the product image, name and
 * price, the service badges qtbtImg and jypbImg, the after-sale text and the gift container, and
 * to attach click handlers. Lookups run in declaration order and stop at the first one that
 * throws.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderProductHolder$$ViewBinder<T extends OrderDetailAdapter.OrderProductHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * orderImg is cast to RoundedImageView, giftLayout and serviceLayout to LinearLayout and
     * productLayout to RelativeLayout, matching the holder's field types; a different widget in
     * the layout makes castView throw. R.id.order_price_text is also used by the price row, but
     * lookups only search this item view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.seller_name_text, "field 'mSellerNameText'");
        target.sellerNameText = finder.castView(view, R.id.seller_name_text, "field 'mSellerNameText'");
        view = finder.findRequiredView(source, R.id.seller_connection_text, "field 'mSellerConnectionText'");
        target.sellerConnectionText = finder.castView(view, R.id.seller_connection_text, "field 'mSellerConnectionText'");
        view = finder.findRequiredView(source, R.id.order_img, "field 'mOrderImg'");
        target.orderImg = finder.castView(view, R.id.order_img, "field 'mOrderImg'");
        view = finder.findRequiredView(source, R.id.order_product_name_text, "field 'mOrderProductNameText'");
        target.productNameText = finder.castView(view, R.id.order_product_name_text, "field 'mOrderProductNameText'");
        view = finder.findRequiredView(source, R.id.order_price_text, "field 'mOrderPriceText'");
        target.priceText = finder.castView(view, R.id.order_price_text, "field 'mOrderPriceText'");
        view = finder.findRequiredView(source, R.id.apply_return_goods_text, "field 'mApplyReturnGoodsText'");
        target.applyReturnText = finder.castView(view, R.id.apply_return_goods_text, "field 'mApplyReturnGoodsText'");
        view = finder.findRequiredView(source, R.id.order_pay_layout, "field 'productLayout'");
        target.productLayout = finder.castView(view, R.id.order_pay_layout, "field 'productLayout'");
        view = finder.findRequiredView(source, R.id.order_gift_layout, "field 'giftLayout'");
        target.giftLayout = finder.castView(view, R.id.order_gift_layout, "field 'giftLayout'");
        view = finder.findRequiredView(source, R.id.order_prd_service_layout, "field 'serviceLayout'");
        target.serviceLayout = finder.castView(view, R.id.order_prd_service_layout, "field 'serviceLayout'");
        view = finder.findRequiredView(source, R.id.auction_qtbt_img, "field 'qtbtImg'");
        target.qtbtImg = finder.castView(view, R.id.auction_qtbt_img, "field 'qtbtImg'");
        view = finder.findRequiredView(source, R.id.auction_jypb_img, "field 'jypbImg'");
        target.jypbImg = finder.castView(view, R.id.auction_jypb_img, "field 'jypbImg'");
    }

    /**
     * Clears each of the eleven references so the holder no longer holds the row's views.
     */
    @Override
    public void unbind(T target) {
        target.sellerNameText = null;
        target.sellerConnectionText = null;
        target.orderImg = null;
        target.productNameText = null;
        target.priceText = null;
        target.applyReturnText = null;
        target.productLayout = null;
        target.giftLayout = null;
        target.serviceLayout = null;
        target.qtbtImg = null;
        target.jypbImg = null;
    }
}
