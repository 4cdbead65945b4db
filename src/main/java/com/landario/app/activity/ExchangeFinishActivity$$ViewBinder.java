/*
 * Connects the six views of ExchangeFinishActivity to its fields. bind looks each one up in source
 * by resource id as a required view, casts it to the field's declared type and stores it on
 * target. A missing id stops binding, with the quoted field name in the message. unbind clears the
 * same six fields to null, so they must be bound again before use.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ExchangeFinishActivity$$ViewBinder<T extends com.landario.app.activity.ExchangeFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.exchange_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.exchange_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.exchange_fail_image, "field 'failImage'");
    target.failImage = finder.castView(view, R.id.exchange_fail_image, "field 'failImage'");
    view = finder.findRequiredView(source, R.id.exchange_finish_text, "field 'finishText'");
    target.finishText = finder.castView(view, R.id.exchange_finish_text, "field 'finishText'");
    view = finder.findRequiredView(source, R.id.exchange_finish_tip_text, "field 'tipText'");
    target.tipText = finder.castView(view, R.id.exchange_finish_tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.continue_exchange_text, "field 'continueText'");
    target.continueText = finder.castView(view, R.id.continue_exchange_text, "field 'continueText'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them; nothing else on target is touched.
    target.imageLayout = null;
    target.imageView = null;
    target.failImage = null;
    target.finishText = null;
    target.tipText = null;
    target.continueText = null;
  }
}
