/*
 * Fills the author row holder. bind looks up the avatar, name, publish time and follow text by id
 * in source and casts each to its field's type; unbind resets them to null.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ToutiaoArticleAdapter$UserHolder$$ViewBinder<T extends com.landario.app.toutiao.adapter.ToutiaoArticleAdapter.UserHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The avatar field is a RoundedImageView, so the view found under this id must be one for the
    // cast to succeed.
    view = finder.findRequiredView(source, R.id.article_user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.article_user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.article_user_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.article_user_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.article_puttime_text, "field 'pubtimeText'");
    target.pubtimeText = finder.castView(view, R.id.article_puttime_text, "field 'pubtimeText'");
    view = finder.findRequiredView(source, R.id.artical_follow_text, "field 'followText'");
    target.followText = finder.castView(view, R.id.artical_follow_text, "field 'followText'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the four fields bind set.
    target.userImg = null;
    target.nameText = null;
    target.pubtimeText = null;
    target.followText = null;
  }
}
