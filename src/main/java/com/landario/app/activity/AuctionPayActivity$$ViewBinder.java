/*
 * Assigns each view field of AuctionPayActivity from the inflated layout and later clears them.
 * Every field goes through the same two steps: a required lookup by id, then a cast to the field's
 * declared type.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * Binds the thirteen view fields of AuctionPayActivity by id. ButterKnife.bind in initView runs
 * it, so the fields are null before that call.
 */
public class AuctionPayActivity$$ViewBinder<T extends AuctionPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, so every id here must
   * exist in the activity's layout. The quoted field name identifies the field when a lookup
   * fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is assigned to its field right after
    // the cast.
    View view;
    // The three fields for contact and delivery details: name, phone and address edits.
    view = finder.findRequiredView(source, R.id.kind_name_edit_text, "field 'nameEdit'");
    // The type for castView is inferred from the field it is assigned to, so changing a field's
    // declared type changes the cast with no edit here.
    target.nameEdit = finder.castView(view, R.id.kind_name_edit_text, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.kind_phone_edit_text, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.kind_phone_edit_text, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.kind_address_edit_text, "field 'addressEdit'");
    target.addressEdit = finder.castView(view, R.id.kind_address_edit_text, "field 'addressEdit'");
    // Each payment method has a layout and a selection image, bound as WeChat then Alipay.
    view = finder.findRequiredView(source, R.id.auction_pay_wechat_layout, "field 'wechatLayout'");
    target.wechatLayout = finder.castView(view, R.id.auction_pay_wechat_layout, "field 'wechatLayout'");
    view = finder.findRequiredView(source, R.id.auction_pay_wechat_select_img, "field 'wechatImg'");
    target.wechatImg = finder.castView(view, R.id.auction_pay_wechat_select_img, "field 'wechatImg'");
    view = finder.findRequiredView(source, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    target.alipayLayout = finder.castView(view, R.id.auction_pay_alipay_layout, "field 'alipayLayout'");
    view = finder.findRequiredView(source, R.id.auction_pay_alipay_select_img, "field 'alipayImg'");
    target.alipayImg = finder.castView(view, R.id.auction_pay_alipay_select_img, "field 'alipayImg'");
    // The price texts: original price, coupon name and amount, postage and cost.
    view = finder.findRequiredView(source, R.id.auction_pay_original_price_text, "field 'originalPriceText'");
    target.originalPriceText = finder.castView(view, R.id.auction_pay_original_price_text, "field 'originalPriceText'");
    view = finder.findRequiredView(source, R.id.auction_pay_coupon_name_text, "field 'couponNameText'");
    target.couponNameText = finder.castView(view, R.id.auction_pay_coupon_name_text, "field 'couponNameText'");
    view = finder.findRequiredView(source, R.id.auction_pay_coupon_text, "field 'couponText'");
    target.couponText = finder.castView(view, R.id.auction_pay_coupon_text, "field 'couponText'");
    view = finder.findRequiredView(source, R.id.auction_pay_post_text, "field 'postText'");
    target.postText = finder.castView(view, R.id.auction_pay_post_text, "field 'postText'");
    view = finder.findRequiredView(source, R.id.auction_pay_coast_text, "field 'coastText'");
    target.coastText = finder.castView(view, R.id.auction_pay_coast_text, "field 'coastText'");
    // payText is bound last; the order of the pairs does not matter, since each lookup is
    // independent.
    view = finder.findRequiredView(source, R.id.auction_pay_text, "field 'payText'");
    // When an id is renamed, both the lookup and the cast must change together, because each
    // carries the id and the same field description.
    target.payText = finder.castView(view, R.id.auction_pay_text, "field 'payText'");
  }

  /**
   * Clears every field that bind sets. A field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    // Clears in the same order that bind sets, so a missing pair shows up when the two lists are
    // compared.
    target.nameEdit = null;
    target.phoneEdit = null;
    target.addressEdit = null;
    target.wechatLayout = null;
    target.wechatImg = null;
    target.alipayLayout = null;
    target.alipayImg = null;
    target.originalPriceText = null;
    target.couponNameText = null;
    target.couponText = null;
    target.postText = null;
    target.coastText = null;
    target.payText = null;
  }
}
