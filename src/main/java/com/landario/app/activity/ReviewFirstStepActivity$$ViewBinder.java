/*
 * Assigns the three views that ReviewFirstStepActivity marks with @Bind, looking each one up by
 * id, and sets those fields back to null on unbind.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReviewFirstStepActivity$$ViewBinder<T extends ReviewFirstStepActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout that lacks one of these ids fails at bind time and reports
   * the field name given in the string.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.review_fir_image, "field 'imageView'"), R.id.review_fir_image, "field 'imageView'");
    target.editText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.review_fir_edit, "field 'editText'"), R.id.review_fir_edit, "field 'editText'");
    target.upLoadText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.review_fir_uplaod_text, "field 'upLoadText'"), R.id.review_fir_uplaod_text, "field 'upLoadText'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.editText = null;
    target.upLoadText = null;
  }
}
