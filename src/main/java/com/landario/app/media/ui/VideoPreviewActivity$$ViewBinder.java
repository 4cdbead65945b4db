/*
 * Binds the seven view fields of VideoPreviewActivity to the views with matching ids in the given
 * source, and clears them again on unbind. For each field, bind looks the view up with
 * findRequiredView, which fails with the quoted field description if the id is missing, then casts
 * it to the field's declared type. Calls to unbind are meant to follow bind.
 */
package com.landario.app.media.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * View binding for {@link VideoPreviewActivity}.
 */
public class VideoPreviewActivity$$ViewBinder<T extends VideoPreviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps, first the lookup and then the cast, so a missing view and a view
   * of the wrong type are reported separately.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_record_back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.preview_record_back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.preview_title_name_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.preview_title_name_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.video_preview_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.video_preview_title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_play_img, "field 'videoPlayImg'");
    target.videoPlayImg = finder.castView(view, R.id.video_play_img, "field 'videoPlayImg'");
    view = finder.findRequiredView(source, R.id.video_progress, "field 'mVideoProgress'");
    target.videoProgress = finder.castView(view, R.id.video_progress, "field 'mVideoProgress'");
    view = finder.findRequiredView(source, R.id.priview_record_confirm_text, "field 'confirmText'");
    target.confirmText = finder.castView(view, R.id.priview_record_confirm_text, "field 'confirmText'");
  }

  /**
   * Setting every field back to null lets the activity's null checks tell when its views are no
   * longer bound, for example in a download callback that arrives after onDestroy.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.titleText = null;
    target.titleLayout = null;
    target.videoView = null;
    target.videoPlayImg = null;
    target.videoProgress = null;
    target.confirmText = null;
  }
}
