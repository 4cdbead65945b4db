/*
 * Binds the thirteen view fields of a MicAuctionDetailAdapter.BusinessHolder to views found by id
 * under a source, and clears them again on unbind. bind and unbind only delegate to bindViews and
 * unbindViews, which must stay in step: a field added to one needs a matching line in the other.
 * Each lookup goes through ButterKnife's Finder, so where the views are searched depends on the
 * finder passed in.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.CreditView;

public class MicAuctionDetailAdapter$BusinessHolder$$ViewBinder<T extends MicAuctionDetailAdapter.BusinessHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent under source, and castView throws when the
    // found view is not of the target type; either failure stops binding at that line, leaving the
    // fields bound so far set. The quoted text only feeds those error messages, so a missing
    // head_img is reported as 'headImg' although the field is headImage.
    target.headImage = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"),
        R.id.head_img, "field 'headImg'");
    target.userNameText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.usr_name_text, "field 'nameText'"),
        R.id.usr_name_text, "field 'nameText'");
    // The cast targets the app's own CreditView, so the layout element with this id must be that
    // class or a subclass.
    target.creditView = (CreditView) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_detail_credit, "field 'creditView'"),
        R.id.mic_auction_detail_credit, "field 'creditView'");
    target.appraiseText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.shop_appraise_text, "field 'appraiseText'"),
        R.id.shop_appraise_text, "field 'appraiseText'");
    target.salesNumText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.shop_sales_num_text, "field 'salesNumText'"),
        R.id.shop_sales_num_text, "field 'salesNumText'");
    target.fansNumText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.shop_fans_num_text, "field 'fansNumText'"),
        R.id.shop_fans_num_text, "field 'fansNumText'");
    target.toShopText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.to_shop_text, "field 'toShopText'"),
        R.id.to_shop_text, "field 'toShopText'");
    target.couponInfoLayout = (RelativeLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.coupon_info_layout, "field 'couponLayout'"),
        R.id.coupon_info_layout, "field 'couponLayout'");
    // Lookups are scoped to the given source, so ids such as head_img can also appear in other
    // holders' layouts without clashing.
    target.couponIconImage = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.coupon_info_icon_img, "field 'couponIconImg'"),
        R.id.coupon_info_icon_img, "field 'couponIconImg'");
    target.shopCommentLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.shop_comment_layout, "field 'commentLayout'"),
        R.id.shop_comment_layout, "field 'commentLayout'");
    target.shopFanceLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.shop_fance_layout, "field 'fanceLayout'"),
        R.id.shop_fance_layout, "field 'fanceLayout'");
    target.choujianIcon = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.icon_choujian_img, "field 'choujianImg'"),
        R.id.icon_choujian_img, "field 'choujianImg'");
    target.couponInfoText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.coupon_info_text, "field 'couponInfoText'"),
        R.id.coupon_info_text, "field 'couponInfoText'");
  }

  public void unbindViews(T target) {
    // Nulling every bound field drops the holder's references to its views, so after unbind these
    // fields read as null until the next bind.
    target.headImage = null;
    target.userNameText = null;
    target.creditView = null;
    target.appraiseText = null;
    target.salesNumText = null;
    target.fansNumText = null;
    target.toShopText = null;
    target.couponInfoLayout = null;
    target.couponIconImage = null;
    target.shopCommentLayout = null;
    target.shopFanceLayout = null;
    target.choujianIcon = null;
    target.couponInfoText = null;
  }
}
