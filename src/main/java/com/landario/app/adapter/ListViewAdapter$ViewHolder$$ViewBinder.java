/*
 * Fills the eight view fields of a ListViewAdapter.ViewHolder from a row view and clears them
 * again. bind looks up each resource id through the Finder as a required view, then casts it to
 * the field's declared type. The quoted field text only feeds the Finder's error messages. unbind
 * nulls the same eight fields, so it undoes what bind set.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ListViewAdapter$ViewHolder$$ViewBinder<T extends ListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, so every listed id must
    // exist in the row layout.
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delBtn'");
    target.delButton = finder.castView(view, R.id.delete, "field 'delBtn'");
    view = finder.findRequiredView(source, R.id.msg_usr_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.msg_usr_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.msg_usr_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.msg_usr_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.msg_usr_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.msg_usr_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.msg_itme_right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.msg_itme_right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.msg_usr_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.msg_usr_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.msg_usr_unread_text, "field 'unReadText'");
    target.unreadText = finder.castView(view, R.id.msg_usr_unread_text, "field 'unReadText'");
  }

  /**
   * Clearing the references means the holder no longer keeps its views reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.delButton = null;
    target.headImage = null;
    target.nameText = null;
    target.contentText = null;
    target.rightLayout = null;
    target.timeText = null;
    target.unreadText = null;
  }
}
