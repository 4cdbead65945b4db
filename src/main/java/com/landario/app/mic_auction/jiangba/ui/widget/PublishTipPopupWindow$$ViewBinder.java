/*
 * Implements ButterKnife's ViewBinder for PublishTipPopupWindow: bind finds the single image view
 * by id within source, failing if it is absent, and assigns it to tipImg; unbind sets tipImg back
 * to null.
 */
package com.landario.app.mic_auction.jiangba.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PublishTipPopupWindow$$ViewBinder<T extends PublishTipPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mic_auction_publish_tip_img, "field 'tipImg'");
    target.tipImg = finder.castView(view, R.id.mic_auction_publish_tip_img, "field 'tipImg'");
  }

  @Override
  public void unbind(T target) {
    target.tipImg = null;
  }
}
