/*
 * Binds the two views of an article menu row: each required view is found by id in the source and
 * cast into the holder's leftImage or textView field, and unbind sets both fields back to null.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ArticleMenuAdapter$ContentViewHolder$$ViewBinder<T extends ArticleMenuAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bang_menu_item_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.bang_menu_item_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.bang_menu_item_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.bang_menu_item_text, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.leftImage = null;
    target.textView = null;
  }
}
