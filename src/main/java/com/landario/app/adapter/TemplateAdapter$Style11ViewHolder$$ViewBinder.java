/*
 * Fills a Style11ViewHolder from the style 11 row layout with the title text, the grid list and
 * the divider view, then clears all three on unbind.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateAdapter$Style11ViewHolder$$ViewBinder<T extends com.landario.app.adapter.TemplateAdapter.Style11ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id raises an error labelled with the quoted name rather than leaving a field null.
    View view;
    view = finder.findRequiredView(source, R.id.template_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.template_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.template_11_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.template_11_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.template_11_line_view, "field 'lineView'");
    // The divider is stored as a plain View, so it needs no cast step.
    target.lineView = view;
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.recyclerView = null;
    target.lineView = null;
  }
}
