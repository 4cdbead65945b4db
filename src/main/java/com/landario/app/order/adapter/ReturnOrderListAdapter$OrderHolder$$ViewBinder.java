/*
 * Connects the nine view fields of a ReturnOrderListAdapter.OrderHolder to views looked up by
 * resource id in the row's source view, and clears them again on unbind. ButterKnife.bind, called
 * in the holder's constructor, leads to bind, and unbind drops the references so the holder no
 * longer keeps the row's views.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReturnOrderListAdapter$OrderHolder$$ViewBinder<T extends ReturnOrderListAdapter.OrderHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the row layout, so every id here must
		// exist in the inflated layout; the quoted text names the field in that error.
		view = finder.findRequiredView(source, R.id.auction_order_img, "field 'imgView'");
		// castView converts the found view to the field's declared type, so the layout view must
		// be of that type (for example a RoundedImageView for imgView).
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
		// Nulls each field that bind assigned, in the same set, so nothing bound is left behind.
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
