/*
 * Connects the PublishMediaView fields to views in its inflated layout. bind looks up each of the
 * five ids in source and casts the match into the matching field on target. unbind sets those same
 * fields back to null so the tile no longer holds the views.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PublishMediaView$$ViewBinder<T extends com.landario.app.widget.PublishMediaView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent, so the layout must contain
    // all five ids; the quoted text only labels the field in that error.
    view = finder.findRequiredView(source, R.id.ba_publish_item_img, "field 'mMediaImg'");
    target.mediaImage = finder.castView(view, R.id.ba_publish_item_img, "field 'mMediaImg'");
    view = finder.findRequiredView(source, R.id.ba_publish_text, "field 'mMediaProgressText'");
    target.progressText = finder.castView(view, R.id.ba_publish_text, "field 'mMediaProgressText'");
    view = finder.findRequiredView(source, R.id.ba_publish_tag_img, "field 'mMediaTagImg'");
    target.tagImage = finder.castView(view, R.id.ba_publish_tag_img, "field 'mMediaTagImg'");
    view = finder.findRequiredView(source, R.id.ba_publish_item_del, "field 'mMediaItemDel'");
    target.deleteButton = finder.castView(view, R.id.ba_publish_item_del, "field 'mMediaItemDel'");
    view = finder.findRequiredView(source, R.id.ba_publish_main_text, "field 'mainText'");
    target.mainText = finder.castView(view, R.id.ba_publish_main_text, "field 'mainText'");
  }

  /**
   * Must clear exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mediaImage = null;
    target.progressText = null;
    target.tagImage = null;
    target.deleteButton = null;
    target.mainText = null;
  }
}
