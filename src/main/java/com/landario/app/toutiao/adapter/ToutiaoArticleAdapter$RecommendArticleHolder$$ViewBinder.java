/*
 * Finds the recommended-article row's title text and image by resource id in source and casts them
 * into the holder's fields. unbind nulls both so the holder drops its view references.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ToutiaoArticleAdapter$RecommendArticleHolder$$ViewBinder<T extends com.landario.app.toutiao.adapter.ToutiaoArticleAdapter.RecommendArticleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView casts to the target field's type, so the view under this id must match that type
    // for bind to succeed.
    view = finder.findRequiredView(source, R.id.article_item_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.article_item_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.article_item_img, "field 'articleImg'");
    target.articleImg = finder.castView(view, R.id.article_item_img, "field 'articleImg'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.articleImg = null;
  }
}
