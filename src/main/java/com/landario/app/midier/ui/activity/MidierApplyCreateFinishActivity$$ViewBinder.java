/*
 * ButterKnife view binder for the application confirmation screen. bind finds each required view
 * by id in source, casts it to its field's type and assigns it to the activity. unbind nulls the
 * same five fields. The layout has to be set before bind runs. A missing id or a wrong view type
 * fails with the quoted field name.
 */
package com.landario.app.midier.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierApplyCreateFinishActivity$$ViewBinder<T extends com.landario.app.midier.ui.activity.MidierApplyCreateFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * The order of lookups has no effect. Each pair finds one view and stores it cast to its
   * declared type.
   */
  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wenwan_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.wenwan_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.wenwan_title_back_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.wenwan_title_back_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.message_text1, "field 'message1'");
    target.message1 = finder.castView(view, R.id.message_text1, "field 'message1'");
    view = finder.findRequiredView(source, R.id.message_text2, "field 'message2'");
    target.message2 = finder.castView(view, R.id.message_text2, "field 'message2'");
    view = finder.findRequiredView(source, R.id.text_click, "field 'textClick'");
    target.textClick = finder.castView(view, R.id.text_click, "field 'textClick'");
  }

  /**
   * Drops every bound reference so the views are not held after unbinding.
   */
  public void unbindViews(T target) {
    target.titleText = null;
    target.backImage = null;
    target.message1 = null;
    target.message2 = null;
    target.textClick = null;
  }
}
