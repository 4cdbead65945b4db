/*
 * Looks up the pay-success screen's image view and continue text by id in the source and stores
 * them in the target's two fields. findRequiredView fails on a missing id, and castView converts
 * each view to its field's type.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class AuctionPaySuccessActivity$$ViewBinder<T extends AuctionPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exchange_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.exchange_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.continue_exchange_text, "field 'backText'");
    target.backText = finder.castView(view, R.id.continue_exchange_text, "field 'backText'");
  }

  /**
   * Nulls both fields so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.backText = null;
  }
}
