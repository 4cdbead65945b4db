/*
 * Binds an ImageAdapter.ImageContentHolder. Its image and tag image fields are looked up by the
 * video_item ids and cast, and unbind sets both back to null. The holder's constructor reaches
 * this class through ButterKnife.bind.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class ImageAdapter$ImageContentHolder$$ViewBinder<T extends com.landario.app.adapter.ImageAdapter.ImageContentHolder> implements ViewBinder<T> {

  @Override
  public void bind(Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(Finder finder, T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.video_item_img, "field 'videoImg'");
    target.image = finder.castView(view, R.id.video_item_img, "field 'videoImg'");
    view = finder.findRequiredView(source, R.id.video_item_tag_img, "field 'tagImg'");
    target.tagImage = finder.castView(view, R.id.video_item_tag_img, "field 'tagImg'");
  }

  public void unbindViews(T target) {
    target.image = null;
    target.tagImage = null;
  }
}
