/*
 * Looks up the hot-comment head's name text by id in source and stores it on the holder; unbind
 * clears it again.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ToutiaoArticleAdapter$HotCommentHeadHolder$$ViewBinder<T extends com.landario.app.toutiao.adapter.ToutiaoArticleAdapter.HotCommentHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description only labels the error raised when the id is missing; the value is
    // stored in nameText.
    view = finder.findRequiredView(source, R.id.comment_head_name_text, "field 'commentNameText'");
    target.nameText = finder.castView(view, R.id.comment_head_name_text, "field 'commentNameText'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
  }
}
