/*
 * Binds HeaderViewHolder.gradeView to R.id.grade_view and clears the field in unbind so the holder
 * drops the view. It throws if the id is missing or if the view is not a GradeView.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GradeAdapter$HeaderViewHolder$$ViewBinder<T extends GradeAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grade_view, "field 'gradeView'");
    target.gradeView = finder.castView(view, R.id.grade_view, "field 'gradeView'");
  }

  @Override
  public void unbind(T target) {
    target.gradeView = null;
  }
}
