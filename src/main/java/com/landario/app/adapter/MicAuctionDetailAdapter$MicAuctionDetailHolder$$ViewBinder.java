/*
 * Binds ten view fields of a MicAuctionDetailAdapter.MicAuctionDetailHolder and nulls the same ten
 * on unbind. They cover tab and detail text, a more image, the praise, message and share areas and
 * two counters. bind and unbind just delegate, so bindViews and unbindViews are where fields are
 * added or removed, in pairs.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MicAuctionDetailAdapter$MicAuctionDetailHolder$$ViewBinder<T extends MicAuctionDetailAdapter.MicAuctionDetailHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup throws if its id is absent or the view has another type, and binding
    // stops at that field. Error messages use the quoted names such as 'leftText' and 'moreImg',
    // not the field names.
    target.leftTabText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.left_tab_text, "field 'leftText'"),
        R.id.left_tab_text, "field 'leftText'");
    target.detailText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_detail_text, "field 'detailText'"),
        R.id.mic_auction_detail_text, "field 'detailText'");
    target.moreImage = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.mic_auction_detail_more_img, "field 'moreImg'"),
        R.id.mic_auction_detail_more_img, "field 'moreImg'");
    // praiseLayout, praiseImage and praiseText are bound separately, so a layout change to the
    // praise area must keep all three ids.
    target.praiseLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'"),
        R.id.praise_layout, "field 'praiseLayout'");
    target.praiseImage = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.praise_image, "field 'praiseImg'"),
        R.id.praise_image, "field 'praiseImg'");
    target.praiseText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.praise_text, "field 'praiseText'"),
        R.id.praise_text, "field 'praiseText'");
    target.msgLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'"),
        R.id.msg_layout, "field 'msgLayout'");
    target.shareLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'"),
        R.id.share_layout, "field 'shareLayout'");
    target.subscribeNumText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_subscibe_num_text, "field 'subscibeNumText'"),
        R.id.auction_subscibe_num_text, "field 'subscibeNumText'");
    target.browseNumText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.auction_browse_num_text, "field 'browseNumText'"),
        R.id.auction_browse_num_text, "field 'browseNumText'");
  }

  public void unbindViews(T target) {
    // Clearing every field on unbind keeps the holder from pinning the views it was bound to.
    target.leftTabText = null;
    target.detailText = null;
    target.moreImage = null;
    target.praiseLayout = null;
    target.praiseImage = null;
    target.praiseText = null;
    target.msgLayout = null;
    target.shareLayout = null;
    target.subscribeNumText = null;
    target.browseNumText = null;
  }
}
