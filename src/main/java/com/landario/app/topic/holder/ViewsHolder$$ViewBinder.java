/*
 * Binds ViewsHolder's single scanText field to the topic_item_scan_text view, cast to the field's
 * type, and sets it back to null on unbind.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ViewsHolder$$ViewBinder<T extends ViewsHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the id is absent rather than leaving scanText null.
    view = finder.findRequiredView(source, R.id.topic_item_scan_text, "field 'scanText'");
    target.scanText = finder.castView(view, R.id.topic_item_scan_text, "field 'scanText'");
  }

  @Override
  public void unbind(T target) {
    target.scanText = null;
  }
}
