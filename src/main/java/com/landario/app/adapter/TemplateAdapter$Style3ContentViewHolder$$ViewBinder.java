/*
 * Binds the image, title and divider of one row inside the style 3 list into a
 * Style3ContentViewHolder, the holder TemplateAdapter keeps in each row's tag; unbind clears them.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style3ContentViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style3ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.template_style_3_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.template_style_3_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.template_style_3_item_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.template_style_3_item_name, "field 'nameText'");
    // The divider uses the generic R.id.line, also used by style 8 entries; only this row's views
    // are searched.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.nameText = null;
    target.line = null;
  }
}
