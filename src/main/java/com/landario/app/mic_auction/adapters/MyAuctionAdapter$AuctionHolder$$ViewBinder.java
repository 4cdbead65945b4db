/*
 * Fills and clears the view fields of a MyAuctionAdapter.AuctionHolder. bind looks up each view by
 * its layout id in the source, casts it to the field's declared type and stores it on the holder.
 * unbind sets the same seventeen fields back to null so the holder drops its view references. The
 * holder's constructor reaches bind through ButterKnife.bind, so every id named here must exist in
 * the row layout.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * T is bounded by AuctionHolder so that every field assignment below type-checks against the
 * holder's declared fields.
 */
public class MyAuctionAdapter$AuctionHolder$$ViewBinder<T extends com.landario.app.mic_auction.adapters.MyAuctionAdapter.AuctionHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts how views are found in source, which here is the row's item view passed to
   * ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted string is only the
    // description used in that error message, not a lookup key.
    view = finder.findRequiredView(source, R.id.auction_content_text, "field 'mAuctionContentText'");
    // castView converts the found view to the field's type, here TextView, and reports a mismatch
    // with the same description.
    target.contentText = finder.castView(view, R.id.auction_content_text, "field 'mAuctionContentText'");
    view = finder.findRequiredView(source, R.id.auction_price_text, "field 'mAuctionPriceText'");
    target.priceText = finder.castView(view, R.id.auction_price_text, "field 'mAuctionPriceText'");
    view = finder.findRequiredView(source, R.id.auction_start_price_text, "field 'mAuctionStartPriceText'");
    target.startPriceText = finder.castView(view, R.id.auction_start_price_text, "field 'mAuctionStartPriceText'");
    view = finder.findRequiredView(source, R.id.auction_give_price_num_text, "field 'mAuctionGivePriceNumText'");
    target.givePriceNumText = finder.castView(view, R.id.auction_give_price_num_text, "field 'mAuctionGivePriceNumText'");
    // This field is a RecyclerView, so its cast target differs from the TextView fields around it.
    view = finder.findRequiredView(source, R.id.img_recycler_view, "field 'mImgRecyclerView'");
    target.imgRecyclerView = finder.castView(view, R.id.img_recycler_view, "field 'mImgRecyclerView'");
    view = finder.findRequiredView(source, R.id.auction_browse_or_collect_num_text, "field 'mAuctionBrowseOrCollectNumText'");
    target.browseOrCollectNumText = finder.castView(view, R.id.auction_browse_or_collect_num_text, "field 'mAuctionBrowseOrCollectNumText'");
    view = finder.findRequiredView(source, R.id.auction_give_price_or_comment_num_text, "field 'mAuctionGivePriceOrCommentNumText'");
    target.givePriceOrCommentNumText = finder.castView(view, R.id.auction_give_price_or_comment_num_text, "field 'mAuctionGivePriceOrCommentNumText'");
    view = finder.findRequiredView(source, R.id.auction_time_or_state_text, "field 'mAuctionTimeOrStateText'");
    target.timeOrStateText = finder.castView(view, R.id.auction_time_or_state_text, "field 'mAuctionTimeOrStateText'");
    view = finder.findRequiredView(source, R.id.auction_share_text, "field 'mAuctionShareText'");
    target.shareText = finder.castView(view, R.id.auction_share_text, "field 'mAuctionShareText'");
    view = finder.findRequiredView(source, R.id.auction_recommend_text, "field 'mAuctionRecommendText'");
    target.recommendText = finder.castView(view, R.id.auction_recommend_text, "field 'mAuctionRecommendText'");
    view = finder.findRequiredView(source, R.id.auction_del_text, "field 'mAuctionDelText'");
    target.delText = finder.castView(view, R.id.auction_del_text, "field 'mAuctionDelText'");
    view = finder.findRequiredView(source, R.id.auction_republish_text, "field 'mAuctionRepublishText'");
    target.republishText = finder.castView(view, R.id.auction_republish_text, "field 'mAuctionRepublishText'");
    view = finder.findRequiredView(source, R.id.auction_yikoujia_text, "field 'yikoujiaText'");
    target.yikoujiaText = finder.castView(view, R.id.auction_yikoujia_text, "field 'yikoujiaText'");
    // serviceLayout is a LinearLayout and the two images below are ImageViews; a layout view of
    // another type fails at the cast.
    view = finder.findRequiredView(source, R.id.auction_service_layout, "field 'serviceLayout'");
    target.serviceLayout = finder.castView(view, R.id.auction_service_layout, "field 'serviceLayout'");
    view = finder.findRequiredView(source, R.id.auction_qtbt_img, "field 'qtbtImg'");
    target.qtbtImg = finder.castView(view, R.id.auction_qtbt_img, "field 'qtbtImg'");
    view = finder.findRequiredView(source, R.id.auction_jypb_img, "field 'jypbImg'");
    target.jypbImg = finder.castView(view, R.id.auction_jypb_img, "field 'jypbImg'");
    view = finder.findRequiredView(source, R.id.auction_window_text, "field 'windowText'");
    target.windowText = finder.castView(view, R.id.auction_window_text, "field 'windowText'");
  }

  /**
   * Clears every field that bind assigned; a call to bindAuctionItem after this would dereference
   * null fields.
   */
  @Override public void unbind(T target) {
    target.contentText = null;
    target.priceText = null;
    target.startPriceText = null;
    target.givePriceNumText = null;
    target.imgRecyclerView = null;
    target.browseOrCollectNumText = null;
    target.givePriceOrCommentNumText = null;
    target.timeOrStateText = null;
    target.shareText = null;
    target.recommendText = null;
    target.delText = null;
    target.republishText = null;
    target.yikoujiaText = null;
    target.serviceLayout = null;
    target.qtbtImg = null;
    target.jypbImg = null;
    target.windowText = null;
  }
}
