/*
 * Fills a Style12ViewHolder with the title text and list of the same style 11 layout that
 * Style11ViewHolder uses; the divider id in that layout is not bound here, and unbind clears both
 * fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style12ViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style12ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both ids must exist in the inflated row, or the lookup raises an error naming the field.
    View view;
    view = finder.findRequiredView(source, R.id.template_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.template_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.template_11_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.template_11_recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.recyclerView = null;
  }
}
