/*
 * Binds the grade_view view into TestActivity.gradeView and clears the field on unbind;
 * findRequiredView fails if the layout has no view with that id.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grade_view, "field 'mGradeView'");
    target.gradeView = finder.castView(view, R.id.grade_view, "field 'mGradeView'");
  }

  @Override
  public void unbind(T target) {
    target.gradeView = null;
  }
}
