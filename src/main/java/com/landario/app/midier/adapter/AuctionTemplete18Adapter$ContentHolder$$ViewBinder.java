/*
 * Looks up the background image and name text views by id in the source view and stores them in a
 * ContentHolder; findRequiredView fails if either id is missing.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionTemplete18Adapter$ContentHolder$$ViewBinder<T extends AuctionTemplete18Adapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_item_bg_img, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.subject_item_bg_img, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.subject_item_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.subject_item_name_text, "field 'nameText'");
  }

  /**
   * Clears both fields so the holder no longer references the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.bgImage = null;
    target.nameText = null;
  }
}
