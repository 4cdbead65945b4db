/*
 * Wires the ten view fields of UsrHeadHolder to views found under a root by resource id, and
 * clears them again. bind looks up each id with findRequiredView, then castView converts the found
 * view to the field's declared type before storing it. unbind sets every one of those same fields
 * back to null. The string passed with each id names the field, so a failed lookup or cast can
 * report which field it was.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class UsrHeadHolder$$ViewBinder<T extends UsrHeadHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws rather than returning null when the id is absent. A layout missing
    // any of these ids therefore stops binding at that field, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.devote_img, "field 'devoteImg'");
    target.devoteImg = finder.castView(view, R.id.devote_img, "field 'devoteImg'");
    view = finder.findRequiredView(source, R.id.topic_detial_usr_name_text, "field 'usrNameText'");
    target.usrNameText = finder.castView(view, R.id.topic_detial_usr_name_text, "field 'usrNameText'");
    view = finder.findRequiredView(source, R.id.topic_detial_publish_time_text, "field 'upTimeText'");
    target.upTimeText = finder.castView(view, R.id.topic_detial_publish_time_text, "field 'upTimeText'");
    view = finder.findRequiredView(source, R.id.topic_usr_level_text, "field 'levelText'");
    target.levelText = finder.castView(view, R.id.topic_usr_level_text, "field 'levelText'");
    view = finder.findRequiredView(source, R.id.topic_item_focus_text, "field 'followText'");
    target.followText = finder.castView(view, R.id.topic_item_focus_text, "field 'followText'");
    view = finder.findRequiredView(source, R.id.topic_item_focused_text, "field 'followedText'");
    target.followedText = finder.castView(view, R.id.topic_item_focused_text, "field 'followedText'");
    view = finder.findRequiredView(source, R.id.topic_follow_layout, "field 'followLayout'");
    target.followLayout = finder.castView(view, R.id.topic_follow_layout, "field 'followLayout'");
    view = finder.findRequiredView(source, R.id.topic_detail_location_text, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.topic_detail_location_text, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.devote_post_text, "field 'devotePostText'");
    target.devotePostText = finder.castView(view, R.id.devote_post_text, "field 'devotePostText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views, so the holder no longer keeps
    // them reachable after unbinding.
    target.headView = null;
    target.devoteImg = null;
    target.usrNameText = null;
    target.upTimeText = null;
    target.levelText = null;
    target.followText = null;
    target.followedText = null;
    target.followLayout = null;
    target.locationText = null;
    target.devotePostText = null;
  }
}
