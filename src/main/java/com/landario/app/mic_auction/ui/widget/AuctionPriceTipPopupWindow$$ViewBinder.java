/*
 * Finds the close image in the tip window's view, stores it in closeImg and routes its clicks to
 * onCloseClick; unbind clears the field again.
 */
package com.landario.app.mic_auction.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.app.R;

public class AuctionPriceTipPopupWindow$$ViewBinder<T extends AuctionPriceTipPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.auction_price_tip_close_img, "field 'closeImg' and method 'onCloseClick'");
    target.closeImg = (ImageView) finder.castView(view, R.id.auction_price_tip_close_img, "field 'closeImg'");
    // Debounced, so taps in quick succession reach onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCloseClick();
      }
    });;
  }

  @Override public void unbind(T target) {
    target.closeImg = null;
  }
}
