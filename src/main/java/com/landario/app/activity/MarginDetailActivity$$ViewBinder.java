/*
 * Connects the seven view fields of MarginDetailActivity to views found by id in a source object,
 * and clears them again. bind and unbind cast their untyped target to T and pass the work to
 * bindViews and unbindViews. Every lookup goes through findRequiredView, so a missing id fails the
 * binding. castView checks each result against its field's type.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MarginDetailActivity$$ViewBinder<T extends MarginDetailActivity> implements ButterKnife.ViewBinder {
  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is passed so that a missing or wrongly typed view can be reported
    // against the field it was meant for.
    target.priceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.margin_detail_price_text, "field 'priceText'"),
        R.id.margin_detail_price_text, "field 'priceText'");
    target.prdText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.margin_detail_prd_text, "field 'prdText'"),
        R.id.margin_detail_prd_text, "field 'prdText'");
    target.tradeNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.margin_detail_trade_num_text, "field 'tradeNumText'"),
        R.id.margin_detail_trade_num_text, "field 'tradeNumText'");
    target.timeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.margin_detail_create_time_text, "field 'timeText'"),
        R.id.margin_detail_create_time_text, "field 'timeText'");
    // lineView is declared as a plain View, so the found view is assigned directly without the
    // castView type check.
    target.lineView = (View) finder.findRequiredView(source, R.id.margin_order_line, "field 'lineView'");
    target.orderLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.margin_order_layout, "field 'orderLayout'"),
        R.id.margin_order_layout, "field 'orderLayout'");
    target.orderNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.margin_detail_order_num_text, "field 'orderNumText'"),
        R.id.margin_detail_order_num_text, "field 'orderNumText'");
  }

  /**
   * Sets all seven fields filled by bindViews back to null, so the activity keeps no view
   * references once unbound.
   */
  public void unbindViews(T target) {
    target.priceText = null;
    target.prdText = null;
    target.tradeNumText = null;
    target.timeText = null;
    target.lineView = null;
    target.orderLayout = null;
    target.orderNumText = null;
  }
}
