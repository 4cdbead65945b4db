/*
 * Binds the rounded image, caption and wrapper layout of one grid cell, as used by the style 2, 4
 * and 6 grids, into a StyleImageContentViewHolder kept in the cell's tag; unbind clears the three
 * fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$StyleImageContentViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.StyleImageContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // image is cast to the holder's RoundedImageView type, so the cell layout must use that widget
    // under this id.
    view = finder.findRequiredView(source, R.id.style_6_item_image, "field 'image'");
    target.image = finder.castView(view, R.id.style_6_item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.style_6_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.style_6_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.style_6_item_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.style_6_item_layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.layout = null;
  }
}
