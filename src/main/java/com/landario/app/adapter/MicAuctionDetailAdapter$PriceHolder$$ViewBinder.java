/*
 * Binds the twenty-five view fields of a MicAuctionDetailAdapter.PriceHolder, then nulls all of
 * them on unbind. The fields cover its title, coupon and price layouts, several price and bid
 * texts, two price rows, a shop coupon area and a service area. bind and unbind only forward to
 * bindViews and unbindViews. Fields are looked up in the order listed, each by resource id under
 * the given source, and unbindViews follows the same order, so the two lists can be checked side
 * by side.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MicAuctionDetailAdapter$PriceHolder$$ViewBinder<T extends MicAuctionDetailAdapter.PriceHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    // If any of these ids is missing under source, or the view found has another type, the Finder
    // throws at that line and the fields after it stay unset; the quoted description appears in
    // that error.
    target.titleText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"),
        R.id.title_text, "field 'titleText'");
    // The field couponLayout is reported as 'priceCouponLayout', while 'couponLayout' belongs to
    // shopCouponContainer further down. An error naming 'couponLayout' therefore points at
    // shop_coupon_layout.
    target.couponLayout = (RelativeLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_price_coupon_layout, "field 'priceCouponLayout'"),
        R.id.mic_auction_price_coupon_layout, "field 'priceCouponLayout'");
    target.priceLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_price_layout, "field 'priceLayout'"),
        R.id.mic_auction_price_layout, "field 'priceLayout'");
    // promoText is reported under its view id name 'textViewDouble11', not under its field name.
    target.promoText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.textViewDouble11, "field 'textViewDouble11'"),
        R.id.textViewDouble11, "field 'textViewDouble11'");
    // Other renamed descriptions follow the same pattern: priceText is reported as
    // 'currentPriceText' and openingBidText as 'openBidText'.
    target.priceText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.price_text, "field 'currentPriceText'"),
        R.id.price_text, "field 'currentPriceText'");
    target.yikoujiaText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_yikoujia_text, "field 'yikoujiaText'"),
        R.id.auction_yikoujia_text, "field 'yikoujiaText'");
    // realPriceLayout and realPriceText are bound as a pair, so code that toggles one can rely on
    // both being set once bind returns.
    target.realPriceLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_real_price_layout, "field 'realPriceLayout'"),
        R.id.auction_real_price_layout, "field 'realPriceLayout'");
    target.realPriceText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_real_price_text, "field 'realPriceText'"),
        R.id.auction_real_price_text, "field 'realPriceText'");
    target.yikoujiaNewText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_yikoujia_new_text, "field 'yikoujiaNewText'"),
        R.id.auction_yikoujia_new_text, "field 'yikoujiaNewText'");
    target.endLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_end_layout, "field 'endLayout'"),
        R.id.mic_auction_end_layout, "field 'endLayout'");
    target.endText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_end_text, "field 'endText'"),
        R.id.mic_auction_end_text, "field 'endText'");
    target.bidRangeText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.bid_range_text, "field 'bidRangeText'"),
        R.id.bid_range_text, "field 'bidRangeText'");
    target.capBidText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.cap_bid_text, "field 'capBidText'"),
        R.id.cap_bid_text, "field 'capBidText'");
    target.openingBidText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.opening_bid_text, "field 'openBidText'"),
        R.id.opening_bid_text, "field 'openBidText'");
    target.bidNumText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.bid_num_text, "field 'bidNumText'"),
        R.id.bid_num_text, "field 'bidNumText'");
    // price1Layout and price2Layout are cast to RelativeLayout, so the layout must keep these two
    // ids on RelativeLayout elements or binding fails here.
    target.price1Layout = (RelativeLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_detail_price_1_layout, "field 'price1Layout'"),
        R.id.mic_auction_detail_price_1_layout, "field 'price1Layout'");
    target.price2Layout = (RelativeLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_detail_price_2_layout, "field 'price2Layout'"),
        R.id.mic_auction_detail_price_2_layout, "field 'price2Layout'");
    target.shopCouponLayout = (RelativeLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_shop_coupon_layout, "field 'shopCouponLayout'"),
        R.id.auction_shop_coupon_layout, "field 'shopCouponLayout'");
    target.shopCouponNameText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_shop_coupon_name_text, "field 'shopCouponNameText'"),
        R.id.auction_shop_coupon_name_text, "field 'shopCouponNameText'");
    target.shopCouponArrowText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_shop_coupon_arrow_text, "field 'shopCouponArrowText'"),
        R.id.auction_shop_coupon_arrow_text, "field 'shopCouponArrowText'");
    target.shopCouponContainer = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.shop_coupon_layout, "field 'couponLayout'"),
        R.id.shop_coupon_layout, "field 'couponLayout'");
    target.serviceLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_service_layout, "field 'serviceLayout'"),
        R.id.auction_service_layout, "field 'serviceLayout'");
    // Both service icons are reported under shorter names, 'qtbtImg' and 'jypbImg', that match
    // their ids rather than their fields.
    target.qitianIcon = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_qtbt_img, "field 'qtbtImg'"),
        R.id.auction_qtbt_img, "field 'qtbtImg'");
    target.jiayipeiIcon = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_jypb_img, "field 'jypbImg'"),
        R.id.auction_jypb_img, "field 'jypbImg'");
    // allServiceLayout is a RelativeLayout while serviceLayout is a LinearLayout; they are
    // distinct ids, auction_all_service_layout and auction_service_layout.
    target.allServiceLayout = (RelativeLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_all_service_layout, "field 'allServiceLayout'"),
        R.id.auction_all_service_layout, "field 'allServiceLayout'");
  }

  public void unbindViews(T target) {
    // Setting every field back to null lets the views be released once the holder is unbound; a
    // field added to bindViews needs its own line here too.
    target.titleText = null;
    target.couponLayout = null;
    target.priceLayout = null;
    target.promoText = null;
    target.priceText = null;
    target.yikoujiaText = null;
    target.realPriceLayout = null;
    target.realPriceText = null;
    target.yikoujiaNewText = null;
    target.endLayout = null;
    target.endText = null;
    target.bidRangeText = null;
    target.capBidText = null;
    target.openingBidText = null;
    target.bidNumText = null;
    target.price1Layout = null;
    target.price2Layout = null;
    target.shopCouponLayout = null;
    target.shopCouponNameText = null;
    target.shopCouponArrowText = null;
    target.shopCouponContainer = null;
    target.serviceLayout = null;
    target.qitianIcon = null;
    target.jiayipeiIcon = null;
    target.allServiceLayout = null;
  }
}
