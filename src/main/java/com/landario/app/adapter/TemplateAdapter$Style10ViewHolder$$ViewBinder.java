/*
 * Fills a Style10ViewHolder with the four views of its row, the title icon, name, more text and
 * horizontal list, when ButterKnife.bind runs on it, and clears them again on unbind.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style10ViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style10ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_10_title_icon, "field 'icon'");
    target.iconImage = finder.castView(view, R.id.style_10_title_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.style_10_title_name, "field 'name'");
    target.nameText = finder.castView(view, R.id.style_10_title_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.style_10_title_more, "field 'more'");
    target.moreText = finder.castView(view, R.id.style_10_title_more, "field 'more'");
    view = finder.findRequiredView(source, R.id.style_10_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.style_10_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.iconImage = null;
    target.nameText = null;
    target.moreText = null;
    target.recyclerView = null;
  }
}
