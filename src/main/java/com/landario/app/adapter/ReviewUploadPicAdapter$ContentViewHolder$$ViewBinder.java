/*
 * Binds the two image views of a ReviewUploadPicAdapter.ContentViewHolder. bind finds each id in
 * the source as a required view and casts it into the holder field, and unbind sets both fields
 * back to null.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReviewUploadPicAdapter$ContentViewHolder$$ViewBinder<T extends ReviewUploadPicAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is used only in the error ButterKnife raises when the required view is
    // missing.
    view = finder.findRequiredView(source, R.id.publish_topic_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.publish_topic_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.publish_topic_del_image, "field 'delImage'");
    target.delImage = finder.castView(view, R.id.publish_topic_del_image, "field 'delImage'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.delImage = null;
  }
}
