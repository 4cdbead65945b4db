/*
 * Connects a GradeView to the views of its inflated layout. bind looks up nine children of the
 * given source by resource id and stores each one in the matching field of the target. unbind sets
 * those same fields back to null. GradeView calls this through ButterKnife.bind when it inflates
 * its layout and through ButterKnife.unbind when it leaves the window, which is why its own code
 * null-checks every field.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GradeView$$ViewBinder<T extends GradeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * Each pair of lines looks up a view with findRequiredView, which throws with the quoted
   * description if the id is not found under source. castView then converts the view to the
   * field's declared type and also fails with that description on a mismatch. Fields assigned
   * before a failing lookup stay set.
   */
  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grade_level_layout, "field 'mGradeLevelLayout'");
    target.gradeLevelLayout = finder.castView(view, R.id.grade_level_layout, "field 'mGradeLevelLayout'");
    view = finder.findRequiredView(source, R.id.grade_point_text, "field 'mGradePointText'");
    target.gradePointText = finder.castView(view, R.id.grade_point_text, "field 'mGradePointText'");
    view = finder.findRequiredView(source, R.id.grade_honour_text, "field 'mGradeHonourText'");
    target.gradeHonourText = finder.castView(view, R.id.grade_honour_text, "field 'mGradeHonourText'");
    view = finder.findRequiredView(source, R.id.grade_up_need_point_text, "field 'mGradeUpNeedPointText'");
    target.gradeUpNeedPointText = finder.castView(view, R.id.grade_up_need_point_text, "field 'mGradeUpNeedPointText'");
    view = finder.findRequiredView(source, R.id.grade_1_text, "field 'grade1Text'");
    target.grade1Text = finder.castView(view, R.id.grade_1_text, "field 'grade1Text'");
    view = finder.findRequiredView(source, R.id.grade_2_text, "field 'grade2Text'");
    target.grade2Text = finder.castView(view, R.id.grade_2_text, "field 'grade2Text'");
    view = finder.findRequiredView(source, R.id.grade_3_text, "field 'grade3Text'");
    target.grade3Text = finder.castView(view, R.id.grade_3_text, "field 'grade3Text'");
    view = finder.findRequiredView(source, R.id.grade_4_text, "field 'grade4Text'");
    target.grade4Text = finder.castView(view, R.id.grade_4_text, "field 'grade4Text'");
    view = finder.findRequiredView(source, R.id.grade_5_text, "field 'grade5Text'");
    target.grade5Text = finder.castView(view, R.id.grade_5_text, "field 'grade5Text'");
  }

  /**
   * Clears exactly the nine fields that bindViews sets, so the target keeps no references to the
   * old view tree. The views themselves are not changed.
   */
  public void unbindViews(T target) {
    target.gradeLevelLayout = null;
    target.gradePointText = null;
    target.gradeHonourText = null;
    target.gradeUpNeedPointText = null;
    target.grade1Text = null;
    target.grade2Text = null;
    target.grade3Text = null;
    target.grade4Text = null;
    target.grade5Text = null;
  }
}
