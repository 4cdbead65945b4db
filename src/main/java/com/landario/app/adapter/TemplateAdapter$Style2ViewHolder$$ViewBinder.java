/*
 * Binds the seven views of a style 2 row into Style2ViewHolder: the title strip with its icon,
 * name and more text, the main banner image, the image grid, and the spacer view shown when the
 * title is hidden. unbind drops all seven references.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style2ViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style2ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView raises an error instead of returning null, so every id here must exist in
    // the inflated row; the quoted names only appear in that error.
    View view;
    view = finder.findRequiredView(source, R.id.style_2_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.style_2_title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.style_2_title_icon, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.style_2_title_icon, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.style_2_title_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.style_2_title_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.style_2_title_more, "field 'moreText'");
    target.moreText = finder.castView(view, R.id.style_2_title_more, "field 'moreText'");
    view = finder.findRequiredView(source, R.id.style_2_main_image, "field 'mainImage'");
    target.mainImage = finder.castView(view, R.id.style_2_main_image, "field 'mainImage'");
    view = finder.findRequiredView(source, R.id.style_2_grid_layout, "field 'gridLayout'");
    target.gridLayout = finder.castView(view, R.id.style_2_grid_layout, "field 'gridLayout'");
    // Lookups start from source, so the same R.id.view in the other style layouts does not clash.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.iconImage = null;
    target.nameText = null;
    target.moreText = null;
    target.mainImage = null;
    target.gridLayout = null;
    target.view = null;
  }
}
