/*
 * ButterKnife view binder for the circle creation application screen. bind looks up each required
 * view by id inside source, casts it and stores it in the matching activity field. unbind sets
 * those same six fields back to null. The layout must already be in place when bind runs.
 * findRequiredView fails on an id missing from the layout, and its quoted text names the field in
 * that error.
 */
package com.landario.app.midier.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierApplyCreateActivity$$ViewBinder<T extends com.landario.app.midier.ui.activity.MidierApplyCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Delegates to bindViews so subclasses of the target get the same lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * Each pair finds a view by its id, then casts it to the declared field type. A wrong type in
   * the layout fails at the cast and names the field.
   */
  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_message, "field 'editMessage'");
    target.editMessage = finder.castView(view, R.id.edit_message, "field 'editMessage'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.wenwan_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.wenwan_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.wenwan_title_back_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.wenwan_title_back_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.create_midier_rule, "field 'midierRule'");
    target.midierRule = finder.castView(view, R.id.create_midier_rule, "field 'midierRule'");
    view = finder.findRequiredView(source, R.id.text_click, "field 'textClick'");
    target.textClick = finder.castView(view, R.id.text_click, "field 'textClick'");
  }

  /**
   * Clears the references so the activity no longer holds its views after unbinding.
   */
  public void unbindViews(T target) {
    target.editMessage = null;
    target.editName = null;
    target.titleText = null;
    target.backImage = null;
    target.midierRule = null;
    target.textClick = null;
  }
}
