/*
 * Binds one entry row of the style 8 list, its icon, title, tip dot, divider and second tip image,
 * into a Style8ContentHolder, which TemplateAdapter keeps in the entry's tag. unbind clears all
 * five fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style8ContentHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style8ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_8_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.style_8_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.style_8_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.style_8_name_text, "field 'nameText'");
    // tipView and line are stored as plain Views without a cast; only imageView, nameText and
    // newTip are cast to their widget types.
    view = finder.findRequiredView(source, R.id.style_8_tip_view, "field 'tipView'");
    target.tipView = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.style_8_new_tip_view, "field 'newTip'");
    target.newTip = finder.castView(view, R.id.style_8_new_tip_view, "field 'newTip'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.nameText = null;
    target.tipView = null;
    target.line = null;
    target.newTip = null;
  }
}
