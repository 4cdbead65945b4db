/*
 * Connects the five views of SubjectCreateTwoFragment to its fields by resource id. bind looks
 * each one up as a required view in the source, casts it to the field's type and assigns it.
 * unbind clears all five fields again, so the fragment drops its references to the views of the
 * destroyed layout.
 */
package com.landario.app.midier.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SubjectCreateTwoFragment$$ViewBinder<T extends SubjectCreateTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.subject_content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.subject_refresh_text, "field 'subjectRefreshText'");
    target.refreshText = finder.castView(view, R.id.subject_refresh_text, "field 'subjectRefreshText'");
    view = finder.findRequiredView(source, R.id.subject_select_text, "field 'subjectSelectText'");
    target.selectText = finder.castView(view, R.id.subject_select_text, "field 'subjectSelectText'");
    view = finder.findRequiredView(source, R.id.subject_add_content_img, "field 'subjectAddContentImg'");
    target.addContentImg = finder.castView(view, R.id.subject_add_content_img, "field 'subjectAddContentImg'");
    view = finder.findRequiredView(source, R.id.subject_content_text, "field 'subjectContentText'");
    target.contentText = finder.castView(view, R.id.subject_content_text, "field 'subjectContentText'");
  }

  /**
   * Nulls the same five fields that bind assigned. SubjectCreateTwoFragment's null check on
   * contentText depends on this.
   */
  @Override
  public void unbind(T target) {
    target.contentLayout = null;
    target.refreshText = null;
    target.selectText = null;
    target.addContentImg = null;
    target.contentText = null;
  }
}
