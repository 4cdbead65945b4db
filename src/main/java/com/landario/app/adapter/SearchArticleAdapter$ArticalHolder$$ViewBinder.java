/*
 * Binds the four views of a SearchArticleAdapter.ArticalHolder: one image and three text views.
 * bind finds each id in the source as a required view and casts it into the matching holder field.
 * unbind sets all four fields back to null. Each quoted field name is used only in the error
 * ButterKnife raises when that view is missing from the layout.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SearchArticleAdapter$ArticalHolder$$ViewBinder<T extends SearchArticleAdapter.ArticalHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.artical_img_view, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.artical_img_view, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.articale_user_from_text, "field 'fromText'");
    target.fromText = finder.castView(view, R.id.articale_user_from_text, "field 'fromText'");
    view = finder.findRequiredView(source, R.id.articale_item_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.articale_item_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.articale_item_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.articale_item_content_text, "field 'contentText'");
  }

  /**
   * Clearing the fields drops the holder's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.imgView = null;
    target.fromText = null;
    target.titleText = null;
    target.contentText = null;
  }
}
