/*
 * Connects the four views of SubjectCreateOneFragment to its fields by resource id. bind looks
 * each one up as a required view, casts it and assigns it, and unbind sets the same fields back to
 * null.
 */
package com.landario.app.midier.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SubjectCreateOneFragment$$ViewBinder<T extends SubjectCreateOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.subject_content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.subject_bg_img, "field 'subjectBgImg'");
    target.bgImage = finder.castView(view, R.id.subject_bg_img, "field 'subjectBgImg'");
    view = finder.findRequiredView(source, R.id.subject_title_input_text, "field 'subjectTitleInputText'");
    target.titleInput = finder.castView(view, R.id.subject_title_input_text, "field 'subjectTitleInputText'");
    view = finder.findRequiredView(source, R.id.subject_title_num_text, "field 'subjectTitleNumText'");
    target.titleNumText = finder.castView(view, R.id.subject_title_num_text, "field 'subjectTitleNumText'");
  }

  /**
   * Resets exactly the fields that bind assigned. SubjectCreateOneFragment then sees null views,
   * which its null checks depend on.
   */
  @Override
  public void unbind(T target) {
    target.contentLayout = null;
    target.bgImage = null;
    target.titleInput = null;
    target.titleNumText = null;
  }
}
