/*
 * Connects the shop-info activity's view fields to the views of its layout. bind runs injectViews,
 * and for each of the ten fields injectViews looks up the view by resource ID inside source, casts
 * it to the field's type and stores it on the target activity. unbind runs releaseViews, which
 * sets the same ten fields back to null. bind must run before the activity reads any of these
 * fields, and those fields are not usable again after unbind.
 */
package com.landario.app.shop.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.CreditView;

public class ShopInfoActivity$$ViewBinder<T extends ShopInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    injectViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    releaseViews(target);
  }

  /**
   * The ten fields are filled one after another. findRequiredView fails if an ID is absent from
   * source, so a layout missing any of these views stops binding partway through. The quoted
   * string is only the description used in the failure message.
   */
  public void injectViews(final Finder finder, final T target, Object source) {
    View view;
    // The same local view variable is reused for each lookup. Only the cast result is kept on the
    // target.
    view = (View) finder.findRequiredView(source, R.id.shop_icon_img,"field 'mShopIconImg'");
    target.shopIconImg = (ImageView) finder.castView(view, R.id.shop_icon_img,"field 'mShopIconImg'");
    view = (View) finder.findRequiredView(source, R.id.shop_sales_num_text,"field 'mShopSalesNumText'");
    target.shopSalesNumText = (TextView) finder.castView(view, R.id.shop_sales_num_text,"field 'mShopSalesNumText'");
    view = (View) finder.findRequiredView(source, R.id.shop_fans_num_text,"field 'mShopFansNumText'");
    target.shopFansNumText = (TextView) finder.castView(view, R.id.shop_fans_num_text,"field 'mShopFansNumText'");
    view = (View) finder.findRequiredView(source, R.id.credit_view,"field 'mCreditView'");
    target.creditView = (CreditView) finder.castView(view, R.id.credit_view,"field 'mCreditView'");
    view = (View) finder.findRequiredView(source, R.id.shop_name_text,"field 'mShopNameText'");
    target.shopNameText = (TextView) finder.castView(view, R.id.shop_name_text,"field 'mShopNameText'");
    view = (View) finder.findRequiredView(source, R.id.shop_appraise_percent_text,"field 'mShopAppraisePercentText'");
    target.shopAppraisePercentText = (TextView) finder.castView(view, R.id.shop_appraise_percent_text,"field 'mShopAppraisePercentText'");
    view = (View) finder.findRequiredView(source, R.id.shop_local_text,"field 'mShopLocalText'");
    target.shopLocalText = (TextView) finder.castView(view, R.id.shop_local_text,"field 'mShopLocalText'");
    view = (View) finder.findRequiredView(source, R.id.shop_margin_text,"field 'mShopMarginText'");
    target.shopMarginText = (TextView) finder.castView(view, R.id.shop_margin_text,"field 'mShopMarginText'");
    view = (View) finder.findRequiredView(source, R.id.shop_identify_layout,"field 'mShopIdentifyLayout'");
    target.shopIdentifyLayout = (RelativeLayout) finder.castView(view, R.id.shop_identify_layout,"field 'mShopIdentifyLayout'");
    view = (View) finder.findRequiredView(source, R.id.shop_qrcode_layout,"field 'qrcodeLayout'");
    target.shopQrcodeLayout = (RelativeLayout) finder.castView(view, R.id.shop_qrcode_layout,"field 'qrcodeLayout'");
  }

  /**
   * The view fields are nulled so the activity stops holding references to its views once unbound.
   * The activity's other state is left alone.
   */
  public void releaseViews(T target) {
    target.shopIconImg = null;
    target.shopSalesNumText = null;
    target.shopFansNumText = null;
    target.creditView = null;
    target.shopNameText = null;
    target.shopAppraisePercentText = null;
    target.shopLocalText = null;
    target.shopMarginText = null;
    target.shopIdentifyLayout = null;
    target.shopQrcodeLayout = null;
  }
}
