/*
 * Fills ContentHeadHolder.tipImage from R.id.grade_tip_img in bind and clears it in unbind.
 * findRequiredView throws if the id is missing, and castView throws if the view is not the field's
 * type.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GradeAdapter$ContentHeadHolder$$ViewBinder<T extends GradeAdapter.ContentHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grade_tip_img, "field 'gradeTipImg'");
    target.tipImage = finder.castView(view, R.id.grade_tip_img, "field 'gradeTipImg'");
  }

  @Override
  public void unbind(T target) {
    target.tipImage = null;
  }
}
