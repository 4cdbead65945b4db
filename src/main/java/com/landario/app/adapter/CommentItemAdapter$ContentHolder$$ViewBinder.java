/*
 * Binds the comment row holder's three views by id and clears them again: bind looks up the text,
 * image and name views in the row and stores them in contentText, commentImage and nameText, and
 * unbind sets those fields back to null.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CommentItemAdapter$ContentHolder$$ViewBinder<T extends CommentItemAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so the finder reports an error if the row lacks one of these ids.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_item_text, "field 'nameText'");
    target.contentText = finder.castView(view, R.id.comment_item_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.comment_item_img, "field 'imgView'");
    target.commentImage = finder.castView(view, R.id.comment_item_img, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.comment_item_name_text, "field 'name'");
    target.nameText = finder.castView(view, R.id.comment_item_name_text, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.contentText = null;
    target.commentImage = null;
    target.nameText = null;
  }
}
