/*
 * Binds a style 5 row into Style5ViewHolder: the title strip with icon, name and more text, the
 * vertical layout that receives one big image per module, and the spacer view. TemplateAdapter
 * also uses this holder for unknown view types, so these ids must be in template_style_5_layout.
 * unbind clears all six fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style5ViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style5ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_5_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.style_5_title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.style_5_title_icon, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.style_5_title_icon, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.style_5_title_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.style_5_title_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.style_5_title_more, "field 'moreText'");
    target.moreText = finder.castView(view, R.id.style_5_title_more, "field 'moreText'");
    // imageLayout is cast to the LinearLayout type declared in the holder; another type here
    // raises an error naming the field.
    view = finder.findRequiredView(source, R.id.style_5_image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.style_5_image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.iconImage = null;
    target.nameText = null;
    target.moreText = null;
    target.imageLayout = null;
    target.view = null;
  }
}
