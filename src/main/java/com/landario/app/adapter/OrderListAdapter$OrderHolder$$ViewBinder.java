/*
 * Fills the nine view fields of an OrderListAdapter.OrderHolder from the views with matching ids
 * inside a source view, and clears them all again in unbind; OrderHolder's constructor reaches
 * this class through ButterKnife.bind.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderListAdapter$OrderHolder$$ViewBinder<T extends OrderListAdapter.OrderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auction_order_img, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.auction_order_img, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.auction_order_product_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.auction_order_product_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.auction_order_price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.auction_order_price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.auction_countdown_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.auction_countdown_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText'");
    target.orderText = finder.castView(view, R.id.order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.order_status_operate_text, "field 'orderStatusText'");
    target.orderStatusText = finder.castView(view, R.id.order_status_operate_text, "field 'orderStatusText'");
    view = finder.findRequiredView(source, R.id.order_source_text, "field 'sourceText'");
    target.sourceText = finder.castView(view, R.id.order_source_text, "field 'sourceText'");
    view = finder.findRequiredView(source, R.id.order_state_text, "field 'orderStateText'");
    target.orderStateText = finder.castView(view, R.id.order_state_text, "field 'orderStateText'");
    view = finder.findRequiredView(source, R.id.order_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.order_bottom_layout, "field 'bottomLayout'");
  }

  @Override
  public void unbind(T target) {
    target.imgView = null;
    target.nameText = null;
    target.priceText = null;
    target.timeText = null;
    target.orderText = null;
    target.orderStatusText = null;
    target.sourceText = null;
    target.orderStateText = null;
    target.bottomLayout = null;
  }
}
