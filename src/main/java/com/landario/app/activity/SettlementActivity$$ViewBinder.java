/*
 * Wires a SettlementActivity instance to its layout views for Butter Knife. bind looks up each of
 * the activity's 26 annotated view fields by resource id in the given source. It casts each view
 * to the field's declared type and stores it on the target, and unbind sets the same 26 fields
 * back to null. The ids and types here must match the @Bind declarations in SettlementActivity,
 * because the activity reads these fields directly once ButterKnife.bind(this) returns.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

/**
 * Generic over SettlementActivity and its subclasses, so one binder fills the package-private view
 * fields of any of them.
 */
public class SettlementActivity$$ViewBinder<T extends SettlementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView fails with an
   * exception whose message carries the quoted field description, so a layout missing any of these
   * ids cannot be bound at all. Each lookup writes a different field, so their order has no effect
   * on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair follows the same pattern. findRequiredView locates the view, castView checks it
    // against the field type using the same id and description in its error, and the assignment
    // narrows the returned View to that type.
    view = finder.castView((View) finder.findRequiredView(source, R.id.order_scroll_view, "field 'mScrollView'"), R.id.order_scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_item_name_text, "field 'nameText'"), R.id.address_item_name_text, "field 'nameText'");
    target.nameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_item_mobile_text, "field 'mobileText'"), R.id.address_item_mobile_text, "field 'mobileText'");
    target.mobileText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_item_address_text, "field 'addressText'"), R.id.address_item_address_text, "field 'addressText'");
    target.addressText = (TextView) view;
    // The address block binds both the filled-address layout and the add-address layout; the
    // activity shows one or the other depending on whether it holds an address.
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'"), R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.add_address_text, "field 'addAddressText'"), R.id.add_address_text, "field 'addAddressText'");
    target.addAddressText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_arrow_img, "field 'addressArrowImg'"), R.id.address_arrow_img, "field 'addressArrowImg'");
    target.addressArrowImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout'"), R.id.add_address_layout, "field 'addAddressLayout'");
    target.addAddressLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.pay_method_layout, "field 'payMethodLayout'"), R.id.pay_method_layout, "field 'payMethodLayout'");
    target.payMethodLayout = (LinearLayout) view;
    // The two payment channel rows and their select images; the activity marks one row selected
    // and the other not.
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_wechat_layout, "field 'wechatLayout'"), R.id.auction_pay_wechat_layout, "field 'wechatLayout'");
    target.wechatLayout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_wechat_select_img, "field 'wechatImg'"), R.id.auction_pay_wechat_select_img, "field 'wechatImg'");
    target.wechatImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_alipay_layout, "field 'alipayLayout'"), R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    target.alipayLayout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_alipay_select_img, "field 'alipayImg'"), R.id.auction_pay_alipay_select_img, "field 'alipayImg'");
    target.alipayImg = (ImageView) view;
    // Price summary rows follow: product amount, coupon, postage and total, plus the pay button
    // text.
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_original_price_text, "field 'originalPriceText'"), R.id.auction_pay_original_price_text, "field 'originalPriceText'");
    target.originalPriceText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_original_price_name_text, "field 'originalNameText'"), R.id.auction_pay_original_price_name_text, "field 'originalNameText'");
    target.originalNameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_coupon_name_text, "field 'couponNameText'"), R.id.auction_pay_coupon_name_text, "field 'couponNameText'");
    target.couponNameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_coupon_text, "field 'couponText'"), R.id.auction_pay_coupon_text, "field 'couponText'");
    target.couponText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_post_text, "field 'postText'"), R.id.auction_pay_post_text, "field 'postText'");
    target.postText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_coast_text, "field 'coastText'"), R.id.auction_pay_coast_text, "field 'coastText'");
    target.coastText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_coast_name_text, "field 'coastNameText'"), R.id.auction_pay_coast_name_text, "field 'coastNameText'");
    target.coastNameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.auction_pay_text, "field 'payText'"), R.id.auction_pay_text, "field 'payText'");
    target.payText = (TextView) view;
    // orderPayLayout is the container the activity later fills with gift rows, keeping only its
    // first child.
    view = finder.castView((View) finder.findRequiredView(source, R.id.order_pay_layout, "field 'orderPayLayout'"), R.id.order_pay_layout, "field 'orderPayLayout'");
    target.orderPayLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.order_prd_layout, "field 'prdLayout'"), R.id.order_prd_layout, "field 'prdLayout'");
    target.prdLayout = (RelativeLayout) view;
    // The product image uses the app's RoundedImageView, so the order_img view in the layout must
    // be that widget type for the cast to succeed.
    view = finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'prdImg'"), R.id.order_img, "field 'prdImg'");
    target.prdImg = (RoundedImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.order_product_name_text, "field 'prdNameText'"), R.id.order_product_name_text, "field 'prdNameText'");
    target.prdNameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.order_price_text, "field 'prdPriceText'"), R.id.order_price_text, "field 'prdPriceText'");
    target.prdPriceText = (TextView) view;
  }

  /**
   * Clears every field that bind set, so the activity stops referencing the view tree. No field is
   * checked first, so this runs the same whether or not bind completed.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.nameText = null;
    target.mobileText = null;
    target.addressText = null;
    target.addressLayout = null;
    target.addAddressText = null;
    target.addressArrowImg = null;
    target.addAddressLayout = null;
    target.payMethodLayout = null;
    target.wechatLayout = null;
    target.wechatImg = null;
    target.alipayLayout = null;
    target.alipayImg = null;
    target.originalPriceText = null;
    target.originalNameText = null;
    target.couponNameText = null;
    target.couponText = null;
    target.postText = null;
    target.coastText = null;
    target.coastNameText = null;
    target.payText = null;
    target.orderPayLayout = null;
    target.prdLayout = null;
    target.prdImg = null;
    target.prdNameText = null;
    target.prdPriceText = null;
  }
}
