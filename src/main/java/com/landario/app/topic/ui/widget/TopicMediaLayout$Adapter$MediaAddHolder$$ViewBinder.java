/*
 * Generated ButterKnife binder: bind looks up the required view with id ba_publish_add_img in the
 * holder's item view and stores it in mediaImg, and unbind clears that field again.
 */
package com.landario.app.topic.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TopicMediaLayout$Adapter$MediaAddHolder$$ViewBinder<T extends TopicMediaLayout.Adapter.MediaAddHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ba_publish_add_img, "field 'mediaImg'");
    target.mediaImg = finder.castView(view, R.id.ba_publish_add_img, "field 'mediaImg'");
  }

  @Override
  public void unbind(T target) {
    target.mediaImg = null;
  }
}
