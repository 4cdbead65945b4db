/*
 * Connects the three TextViews of a ContentViewHolder row to their ids. bind looks each one up in
 * the source with findRequiredView and casts it, and unbind nulls the same fields so the holder
 * stops referencing its views.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GradeAdapter$ContentViewHolder$$ViewBinder<T extends GradeAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description in its message, so a layout
    // without any one of the three ids fails as soon as the holder is built.
    view = finder.findRequiredView(source, R.id.grade_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.grade_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.grade_dec_text, "field 'decText'");
    target.decText = finder.castView(view, R.id.grade_dec_text, "field 'decText'");
    view = finder.findRequiredView(source, R.id.grade_earn_text, "field 'earnText'");
    target.earnText = finder.castView(view, R.id.grade_earn_text, "field 'earnText'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.decText = null;
    target.earnText = null;
  }
}
