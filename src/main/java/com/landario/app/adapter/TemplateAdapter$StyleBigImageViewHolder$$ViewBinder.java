/*
 * Binds the single image of one style 5 big-image item into a StyleBigImageViewHolder and nulls it
 * on unbind; the item layout reuses the style_5_main_image id.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$StyleBigImageViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.StyleBigImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_5_main_image, "field 'mainImage'");
    target.mainImage = finder.castView(view, R.id.style_5_main_image, "field 'mainImage'");
  }

  @Override
  public void unbind(T target) {
    target.mainImage = null;
  }
}
