/*
 * Connects the two views of an AuctionNodeAdapter content holder to their fields when bind runs,
 * and clears both fields again when unbind runs.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionNodeAdapter$ContentHolder$$ViewBinder<T extends AuctionNodeAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, and the message string names the field so the
    // failure is easy to trace.
    view = finder.findRequiredView(source, R.id.midier_node_line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.midier_node_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.midier_node_name_text, "field 'nameText'");
  }
  @Override
  public void unbind(T target) {
    target.lineView = null;
    target.nameText = null;
  }
}
