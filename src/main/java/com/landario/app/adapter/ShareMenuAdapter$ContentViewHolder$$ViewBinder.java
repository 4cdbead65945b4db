/*
 * Assigns the share menu content holder's title text and divider line from the item view, failing
 * if either id is missing. Only the title goes through castView, since the divider field is a
 * plain View, and unbind nulls both fields.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShareMenuAdapter$ContentViewHolder$$ViewBinder<T extends ShareMenuAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_item_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.menu_item_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.menu_item_line, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.lineView = null;
  }
}
