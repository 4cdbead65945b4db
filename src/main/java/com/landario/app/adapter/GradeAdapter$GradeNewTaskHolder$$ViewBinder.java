/*
 * Binds GradeNewTaskHolder's title TextView, the LinearLayout that holds one row per new-task
 * item, and the group claim button. Each is found by id and cast to its field's type, and unbind
 * sets all three back to null.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GradeAdapter$GradeNewTaskHolder$$ViewBinder<T extends GradeAdapter.GradeNewTaskHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grade_new_task_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.grade_new_task_name_text, "field 'nameText'");
    // contentLayout must really be a LinearLayout, because the adapter adds its rows with
    // LinearLayout.LayoutParams.
    view = finder.findRequiredView(source, R.id.grade_new_task_content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.grade_new_task_content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.grade_new_task_get_text, "field 'getText'");
    target.getText = finder.castView(view, R.id.grade_new_task_get_text, "field 'getText'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.contentLayout = null;
    target.getText = null;
  }
}
