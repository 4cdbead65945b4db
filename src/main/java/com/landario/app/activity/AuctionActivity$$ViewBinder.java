/*
 * Ties the views of an AuctionActivity to its fields by layout id and clears them again. bind
 * casts the untyped target and passes it to bindViews, which handles eighteen fields; for each it
 * looks up a required view in the source and then casts it to the field's type. unbind passes the
 * target to unbindViews, which nulls the same eighteen fields. The activity must be bound before
 * it touches any of these fields.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionActivity$$ViewBinder<T extends AuctionActivity>
		implements ButterKnife.ViewBinder {
	@Override
	public void bind(ButterKnife.Finder finder, Object target, Object source) {
		// The cast to T erases to AuctionActivity, so a target of any other class fails here with
		// a ClassCastException before any view is looked up.
		bindViews(finder, (T) target, source);
	}

	@Override
	public void unbind(Object target) {
		unbindViews((T) target);
	}

	/**
	 * Each field takes two steps: findRequiredView fetches the view by id from the source, then
	 * castView converts it to the field's declared type. The quoted text only names the field in
	 * the failure message.
	 */
	public void bindViews(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Every id below must exist in the source layout; a missing one makes findRequiredView
		// fail instead of leaving the field null.
		view = finder.findRequiredView(source,
				R.id.auction_cash_coupon_tip_layout,
				"field 'tipLayout'");
		target.tipLayout = finder
				.castView(view, R.id.auction_cash_coupon_tip_layout,
						"field 'tipLayout'");
		view = finder.findRequiredView(source,
				R.id.auction_cash_coupon_tip_text,
				"field 'tipText'");
		target.tipText = finder.castView(view, R.id.auction_cash_coupon_tip_text,
				"field 'tipText'");
		view = finder.findRequiredView(source,
				R.id.auction_cash_coupon_arrow_img,
				"field 'cancleImg'");
		// Some message names differ from the fields they fill ('cancleImg' for tipCloseImg,
		// 'startText', 'postText', 'mRecyclerView', 'emptyLayout', 'sendPriceText'). Search logs
		// by these strings as written.
		target.tipCloseImg = finder.castView(
				view,
				R.id.auction_cash_coupon_arrow_img,
				"field 'cancleImg'");
		view = finder.findRequiredView(source,
				R.id.auction_img_view, "field 'imageView'");
		target.imageView = finder.castView(view, R.id.auction_img_view,
				"field 'imageView'");
		view = finder.findRequiredView(source,
				R.id.auction_name_text, "field 'nameText'");
		target.nameText = finder.castView(view, R.id.auction_name_text,
				"field 'nameText'");
		view = finder.findRequiredView(source,
				R.id.auction_item_start_price_text,
				"field 'startText'");
		target.startPriceText = finder.castView(
				view, R.id.auction_item_start_price_text,
				"field 'startText'");
		view = finder.findRequiredView(source,
				R.id.auction_item_post_text, "field 'postText'");
		target.postageText = finder.castView(view,
				R.id.auction_item_post_text, "field 'postText'");
		view = finder.findRequiredView(source,
				R.id.auction_bid_price_num_text,
				"field 'bidPriceText'");
		target.bidPriceText = finder.castView(view,
				R.id.auction_bid_price_num_text,
				"field 'bidPriceText'");
		view = finder.findRequiredView(source,
				R.id.auction_join_persion_num_text,
				"field 'joinNumText'");
		target.joinNumText = finder.castView(view,
				R.id.auction_join_persion_num_text,
				"field 'joinNumText'");
		view = finder.findRequiredView(source,
				R.id.auction_look_num_text, "field 'lookNumText'");
		target.lookNumText = finder.castView(view, R.id.auction_look_num_text,
				"field 'lookNumText'");
		view = finder.findRequiredView(source,
				R.id.auction_price_recycler_view,
				"field 'mRecyclerView'");
		target.priceRecyclerView = finder.castView(view,
				R.id.auction_price_recycler_view,
				"field 'mRecyclerView'");
		view = finder.findRequiredView(source,
				R.id.auction_current_price_text,
				"field 'currentPriceText'");
		target.currentPriceText = finder.castView(
				view, R.id.auction_current_price_text,
				"field 'currentPriceText'");
		view = finder.findRequiredView(source,
				R.id.empty_price_layout, "field 'emptyLayout'");
		target.emptyPriceLayout = finder.castView(view,
				R.id.empty_price_layout, "field 'emptyLayout'");
		view = finder.findRequiredView(source,
				R.id.auction_subtract_img,
				"field 'subtractImg'");
		target.subtractImg = finder.castView(view,
				R.id.auction_subtract_img, "field 'subtractImg'");
		view = finder.findRequiredView(source,
				R.id.auction_add_img, "field 'addImg'");
		target.addImg = finder.castView(view, R.id.auction_add_img,
				"field 'addImg'");
		view = finder.findRequiredView(source,
				R.id.aucton_price_text, "field 'priceText'");
		target.priceText = finder.castView(view,
				R.id.aucton_price_text, "field 'priceText'");
		view = finder.findRequiredView(source,
				R.id.auction_refresh_img,
				"field 'refreshImg'");
		target.refreshImg = finder.castView(view,
				R.id.auction_refresh_img, "field 'refreshImg'");
		view = finder.findRequiredView(source,
				R.id.auction_give_price_text,
				"field 'sendPriceText'");
		target.givePriceText = finder.castView(view,
				R.id.auction_give_price_text,
				"field 'sendPriceText'");
	}

	/**
	 * Nulls exactly the fields that bindViews set, so the activity no longer holds these views.
	 * Code that runs after this sees null, which is why the activity's message handler checks
	 * several of these fields for null.
	 */
	public void unbindViews(T target) {
		target.tipLayout = null;
		target.tipText = null;
		target.tipCloseImg = null;
		target.imageView = null;
		target.nameText = null;
		target.startPriceText = null;
		target.postageText = null;
		target.bidPriceText = null;
		target.joinNumText = null;
		target.lookNumText = null;
		target.priceRecyclerView = null;
		target.currentPriceText = null;
		target.emptyPriceLayout = null;
		target.subtractImg = null;
		target.addImg = null;
		target.priceText = null;
		target.refreshImg = null;
		target.givePriceText = null;
	}
}
