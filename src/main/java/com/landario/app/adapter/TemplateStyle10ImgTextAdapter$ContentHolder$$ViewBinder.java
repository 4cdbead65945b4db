/*
 * Connects the two views of a TemplateStyle10ImgTextAdapter.ContentHolder to its fields. bind
 * finds each required view by id in the source and casts it, the image to RoundedImageView and the
 * name to TextView. unbind sets both fields back to null. ButterKnife uses the description strings
 * when it reports a view that is missing or has the wrong type.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class TemplateStyle10ImgTextAdapter$ContentHolder$$ViewBinder<T extends TemplateStyle10ImgTextAdapter.ContentHolder> implements ButterKnife.ViewBinder {
  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindFields(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindFields((T) target);
  }

  public void bindFields(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.template_style_10_item_img, "field 'img'");
    target.img = (RoundedImageView) finder.castView(view, R.id.template_style_10_item_img, "field 'img'");
    view = (View) finder.findRequiredView(source, R.id.template_style_10_item_name, "field 'nameText'");
    target.nameText = (TextView) finder.castView(view, R.id.template_style_10_item_name, "field 'nameText'");
  }

  public void unbindFields(T target) {
    target.img = null;
    target.nameText = null;
  }
}
