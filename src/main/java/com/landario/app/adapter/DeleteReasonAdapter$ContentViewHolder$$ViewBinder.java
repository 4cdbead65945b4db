/*
 * Fills a DeleteReasonAdapter.ContentViewHolder's titleText and lineView by finding each required
 * view by id in the source, failing if either is absent. unbind sets both back to null so the
 * holder drops its view references.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class DeleteReasonAdapter$ContentViewHolder$$ViewBinder<T extends DeleteReasonAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.menu_item_text, "field 'titleText'"), R.id.menu_item_text, "field 'titleText'");
    target.lineView = (View) finder.findRequiredView(source, R.id.menu_item_line, "field 'lineView'");
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.lineView = null;
  }
}
