/*
 * Wires the five views of a coupon card into a CouponListAdapter.CouponContentHolder and releases
 * them again. bind and unbind forward to bindViews and unbindViews. Each field is found by id with
 * findRequiredView and cast to its type with castView, so a card layout that is missing any id, or
 * holds a view of another type, fails when the holder is built.
 */
package com.landario.app.adapter;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CouponListAdapter$CouponContentHolder$$ViewBinder<T extends com.landario.app.adapter.CouponListAdapter.CouponContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder,target,source);
  }
  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source){
    android.view.View view;
    view = finder.findRequiredView(source, R.id.coupon_item_right_layout, "field 'leftLayout'");
    target.rightLayout = finder.castView(view, R.id.coupon_item_right_layout, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.coupon_item_price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.coupon_item_price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.coupon_item_type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.coupon_item_type_text, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.coupon_item_time_end_text, "field 'timeEndText'");
    target.timeEndText = finder.castView(view, R.id.coupon_item_time_end_text, "field 'timeEndText'");
    view = finder.findRequiredView(source, R.id.coupon_item_right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.coupon_item_right_text, "field 'rightText'");
  }

  /**
   * Nulls the same five fields that bindViews set, so the holder drops its references to the
   * card's views.
   */
  public void unbindViews(T target){
    target.rightLayout = null;
    target.priceText = null;
    target.typeText = null;
    target.timeEndText = null;
    target.rightText = null;
  }
}
