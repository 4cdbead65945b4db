/*
 * Connects the two views of a TemplateStyle11Adapter.ContentHolder to its fields. bind finds the
 * icon and name views by id in the source and casts them to RoundedImageView and TextView. unbind
 * sets both fields back to null. ButterKnife uses the description strings when it reports a view
 * that is missing or has the wrong type.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class TemplateStyle11Adapter$ContentHolder$$ViewBinder<T extends TemplateStyle11Adapter.ContentHolder> implements ButterKnife.ViewBinder {
  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindFields(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindFields((T) target);
  }

  public void bindFields(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.midier_icon_img, "field 'iconImg'");
    target.iconImg = (RoundedImageView) finder.castView(view, R.id.midier_icon_img, "field 'iconImg'");
    view = (View) finder.findRequiredView(source, R.id.midier_name_text, "field 'nameText'");
    target.nameText = (TextView) finder.castView(view, R.id.midier_name_text, "field 'nameText'");
  }

  public void unbindFields(T target) {
    target.iconImg = null;
    target.nameText = null;
  }
}
