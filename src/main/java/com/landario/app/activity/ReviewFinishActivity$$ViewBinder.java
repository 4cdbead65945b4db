/*
 * Binds the two views of ReviewFinishActivity into its submitText and tipText fields, failing
 * through findRequiredView if either id is absent; unbind clears both fields again.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReviewFinishActivity$$ViewBinder<T extends ReviewFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.review_finish_submit_text, "field 'textView'");
    target.submitText = finder.castView(view, R.id.review_finish_submit_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.review_finish_tip_text, "field 'tipText'");
    target.tipText = finder.castView(view, R.id.review_finish_tip_text, "field 'tipText'");
  }

  /**
   * Drops the references to the bound views.
   */
  @Override public void unbind(T target) {
    target.submitText = null;
    target.tipText = null;
  }
}
