/*
 * Fills and clears the seven view fields of a MediaHolder: the background line and picture, plus
 * the video container, player, cover image, loading progress and play icon. Every id must be
 * present and castable, or bind throws before the later fields are set.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MediaHolder$$ViewBinder<T extends MediaHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_image_bg_line, "field 'bgView'");
    // The background line is kept as a plain View, so it needs no cast.
    target.bgView = view;
    view = finder.findRequiredView(source, R.id.topic_detail_image, "field 'imageView'");
    target.detailImage = finder.castView(view, R.id.topic_detail_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.topic_detail_video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.topic_detail_video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.video_detail_item_view, "field 'videoView'");
    // The player view must be a MediaVideoView for this cast to pass.
    target.videoView = finder.castView(view, R.id.video_detail_item_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_img_view, "field 'videoImg'");
    target.videoImageView = finder.castView(view, R.id.video_img_view, "field 'videoImg'");
    view = finder.findRequiredView(source, R.id.video_progress, "field 'loadProgress'");
    target.loadProgress = finder.castView(view, R.id.video_progress, "field 'loadProgress'");
    view = finder.findRequiredView(source, R.id.video_play_img, "field 'playImg'");
    target.playImageView = finder.castView(view, R.id.video_play_img, "field 'playImg'");
  }

  /**
   * Nulls the same seven fields so the holder drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.bgView = null;
    target.detailImage = null;
    target.videoLayout = null;
    target.videoView = null;
    target.videoImageView = null;
    target.loadProgress = null;
    target.playImageView = null;
  }
}
