/*
 * Binds the header row's name and action TextViews of a MarginListAdapter.HeaderHolder by id, each
 * as a required view cast to its field type, and nulls both on unbind.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MarginListAdapter$HeaderHolder$$ViewBinder<T extends MarginListAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.price_name_text, "field 'nameText'");
    // action_text receives the pay or withdraw label set in onBindHeaderItemViewHolder.
    view = finder.findRequiredView(source, R.id.action_text, "field 'actionText'");
    target.actionText = finder.castView(view, R.id.action_text, "field 'actionText'");
  }

  @Override public void unbind(T target) {
    target.nameText = null;
    target.actionText = null;
  }
}
