/*
 * Connects a MarqueeHolder's icon and flipper fields to views found in a source by resource id,
 * and clears them again on unbind. bind and unbind only forward to bindViews and unbindViews. For
 * each field, findRequiredView looks the view up and castView narrows it to the field's widget
 * type.
 */
package com.landario.app.mic_auction.holder;

import com.landario.app.R;

public class MarqueeHolder$$ViewBinder<T extends com.landario.app.mic_auction.holder.MarqueeHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    com.landario.app.mic_auction.holder.MarqueeHolder target$ = (com.landario.app.mic_auction.holder.MarqueeHolder) target;
    android.view.View view;

    // The quoted field description is what ButterKnife reports when a required id is not found in
    // the source.
    view = (android.view.View) finder.findRequiredView(source, R.id.marquee_icon_img, "field 'iconImg'");
    target$.iconImg = (android.widget.ImageView) finder.castView(view, R.id.marquee_icon_img, "field 'iconImg'");

    view = (android.view.View) finder.findRequiredView(source, R.id.marquee_view_flipper, "field 'viewFlipper'");
    target$.viewFlipper = (android.widget.ViewFlipper) finder.castView(view, R.id.marquee_view_flipper, "field 'viewFlipper'");
  }

  public void unbindViews(T target) {
    com.landario.app.mic_auction.holder.MarqueeHolder target$ = (com.landario.app.mic_auction.holder.MarqueeHolder) target;

    // After unbinding, both fields are null, so MarqueeHolder.setData must not run again until the
    // holder is rebound.
    target$.iconImg = null;
    target$.viewFlipper = null;
  }
}
