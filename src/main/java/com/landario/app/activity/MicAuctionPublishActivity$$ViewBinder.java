/*
 * Connects the publish screen's layout views to the fields of MicAuctionPublishActivity. bind
 * looks up each view by its id in the given source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind(this) in initView before it uses any of these fields. Because the binder
 * assigns the fields directly, they must stay non-private and in the same package.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type bound on T accepts the activity or any subclass of it, so one binder also fills the
 * inherited fields of a subclass.
 */
public class MicAuctionPublishActivity$$ViewBinder<T extends com.landario.app.activity.MicAuctionPublishActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the cast on the following
    // line before it is overwritten.
    View view;
    // findRequiredView fails at bind time when the id is absent from the inflated layout. The
    // quoted text only labels the field in that error message, so it need not match the Java field
    // name.
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_scroll, "field 'mScrollView'");
    target.scrollView = finder.castView(view, com.landario.app.R.id.mic_auction_publish_scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_input, "field 'inputText'");
    target.inputText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_input, "field 'inputText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_upload_pic, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.landario.app.R.id.mic_auction_publish_upload_pic, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_cert_select, "field 'certLayout'");
    target.certLayout = finder.castView(view, com.landario.app.R.id.mic_auction_cert_select, "field 'certLayout'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_cert_select_img, "field 'certImg'");
    target.certImg = finder.castView(view, com.landario.app.R.id.mic_cert_select_img, "field 'certImg'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_time_select, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, com.landario.app.R.id.mic_auction_publish_time_select, "field 'timeLayout'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_start_Price, "field 'startPriceText'");
    target.startPriceText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_start_Price, "field 'startPriceText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_range_Price, "field 'priceRangeText'");
    target.priceRangeText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_range_Price, "field 'priceRangeText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_cap_price, "field 'capPriceText'");
    target.capPriceText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_cap_price, "field 'capPriceText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_come_on, "field 'publishText'");
    target.publishText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_come_on, "field 'publishText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_rule, "field 'ruleText'");
    target.ruleText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_rule, "field 'ruleText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_name, "field 'postText'");
    target.postText = finder.castView(view, com.landario.app.R.id.mic_auction_publish_name, "field 'postText'");
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_toggle, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, com.landario.app.R.id.mic_auction_publish_toggle, "field 'toggleButton'");
    // postLine is declared as a plain View, so the view that was found is stored without a cast.
    view = finder.findRequiredView(source, com.landario.app.R.id.mic_auction_publish_post_line, "field 'postLine'");
    target.postLine = view;
  }

  /**
   * Clears each of the fifteen fields that bind set, so the target stops holding the view
   * hierarchy. The fields read as null until bind runs again.
   */
  @Override 
  public void unbind(T target) {
    target.scrollView = null;
    target.inputText = null;
    target.recyclerView = null;
    target.certLayout = null;
    target.certImg = null;
    target.timeLayout = null;
    target.timeText = null;
    target.startPriceText = null;
    target.priceRangeText = null;
    target.capPriceText = null;
    target.publishText = null;
    target.ruleText = null;
    target.postText = null;
    target.toggleButton = null;
    target.postLine = null;
  }
}
