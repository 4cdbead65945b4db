/*
 * Binds a style 4 row into Style4ViewHolder: the title strip with its icon, name and more text,
 * the spacer view and the three-column image grid. unbind sets the six fields back to null,
 * mirroring bind field for field.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style4ViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style4ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_4_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.style_4_title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.style_4_title_icon, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.style_4_title_icon, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.style_4_title_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.style_4_title_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.style_4_title_more, "field 'moreText'");
    target.moreText = finder.castView(view, R.id.style_4_title_more, "field 'moreText'");
    // The spacer is kept as a plain View and skips the cast; the other fields are cast to their
    // declared widget types, and a mismatch raises an error naming the field.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.style_4_grid_layout, "field 'gridLayout'");
    target.gridLayout = finder.castView(view, R.id.style_4_grid_layout, "field 'gridLayout'");
  }

  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.iconImage = null;
    target.nameText = null;
    target.moreText = null;
    target.view = null;
    target.gridLayout = null;
  }
}
