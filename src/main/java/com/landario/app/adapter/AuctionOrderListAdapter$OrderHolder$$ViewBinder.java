/*
 * Fills the order row holder's eight view fields from the row's view. Each id is resolved with
 * findRequiredView, which fails if the id is absent, and seven of the views are converted by
 * castView to the declared widget type. unbind nulls every field again so the holder no longer
 * references the views.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class AuctionOrderListAdapter$OrderHolder$$ViewBinder<T extends AuctionOrderListAdapter.OrderHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field, so a failure points at the holder field whose id is
    // missing.
    view = finder.findRequiredView(source, R.id.auction_order_img, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.auction_order_img, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.auction_order_product_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.auction_order_product_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.auction_order_price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.auction_order_price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.auction_to_pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.auction_to_pay_layout, "field 'payLayout'");
    view = finder.findRequiredView(source, R.id.auction_countdown_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.auction_countdown_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.auction_to_pay_text, "field 'payText'");
    target.payText = finder.castView(view, R.id.auction_to_pay_text, "field 'payText'");
    view = finder.findRequiredView(source, R.id.auction_order_status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.auction_order_status_text, "field 'statusText'");
    // The divider field is a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;
  }

  /**
   * Clears all eight references, matching the eight set in bind.
   */
  @Override public void unbind(T target) {
    target.imgView = null;
    target.nameText = null;
    target.priceText = null;
    target.payLayout = null;
    target.timeText = null;
    target.payText = null;
    target.statusText = null;
    target.lineView = null;
  }
}
