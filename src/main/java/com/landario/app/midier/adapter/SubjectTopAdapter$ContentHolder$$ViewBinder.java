/*
 * Finds the rounded image and the name text of a top subject item by id and assigns them to the
 * holder, then nulls both on unbind. Both lookups are required, so a layout missing either id
 * fails during bind instead of leaving a field null.
 */
package com.landario.app.midier.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class SubjectTopAdapter$ContentHolder$$ViewBinder<T extends SubjectTopAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_image_view, "field 'roundImg'");
    target.roundImg = (RoundedImageView)finder.castView(view, R.id.subject_image_view, "field 'roundImg'");
    view = finder.findRequiredView(source, R.id.subject_name_text, "field 'nameText'");
    target.nameText = (TextView)finder.castView(view, R.id.subject_name_text, "field 'nameText'");
  }

  @Override
  public void unbind(T target) {
    target.roundImg = null;
    target.nameText = null;
  }
}
