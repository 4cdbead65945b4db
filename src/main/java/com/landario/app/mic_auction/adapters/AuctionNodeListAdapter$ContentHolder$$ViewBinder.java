/*
 * Connects the image and name views of an AuctionNodeListAdapter content holder to their fields
 * when bind runs, and clears both fields when unbind runs.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionNodeListAdapter$ContentHolder$$ViewBinder<T extends AuctionNodeListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auction_node_item_img, "field 'nodeImg'");
    // castView turns the found view into the field's declared type. The string argument only
    // labels the field in error messages.
    target.nodeImage = finder.castView(view, R.id.auction_node_item_img, "field 'nodeImg'");
    view = finder.findRequiredView(source, R.id.auction_node_item_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.auction_node_item_name_text, "field 'nameText'");
  }
  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.nodeImage = null;
    target.nameText = null;
  }
}
