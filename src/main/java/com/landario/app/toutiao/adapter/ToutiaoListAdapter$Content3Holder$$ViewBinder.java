/*
 * Connects a Content3Holder to its title, picture row, avatar and name views. bind looks up each
 * required view by id, casts it to the field's type and assigns it. unbind nulls those same
 * fields. The quoted names serve only as labels in the error raised for a missing or mistyped
 * view.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class ToutiaoListAdapter$Content3Holder$$ViewBinder<T extends ToutiaoListAdapter.Content3Holder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toutiao_name_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.toutiao_name_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.toutiao_img_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.toutiao_img_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.toutiao_user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.toutiao_user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.toutiao_user_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.toutiao_user_name_text, "field 'nameText'");
  }

  /**
   * Releases the four view references so the holder stops pointing at the inflated layout.
   */
  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.imgLayout = null;
    target.userImg = null;
    target.nameText = null;
  }
}
