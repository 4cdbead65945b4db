/*
 * Binds GradeTaskHolder's title TextView, the GridLayout of task cells and the layout shown when
 * there are no tasks. Each is found by id and cast, and unbind nulls all three.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GradeAdapter$GradeTaskHolder$$ViewBinder<T extends GradeAdapter.GradeTaskHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grade_task_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.grade_task_name_text, "field 'nameText'");
    // The cast requires a GridLayout here, since the adapter fills this view with cells that carry
    // GridLayout.LayoutParams.
    view = finder.findRequiredView(source, R.id.grade_task_content_layout, "field 'gridLayout'");
    target.gridLayout = finder.castView(view, R.id.grade_task_content_layout, "field 'gridLayout'");
    view = finder.findRequiredView(source, R.id.grade_task_finish_layout, "field 'finishLayout'");
    target.finishLayout = finder.castView(view, R.id.grade_task_finish_layout, "field 'finishLayout'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.gridLayout = null;
    target.finishLayout = null;
  }
}
