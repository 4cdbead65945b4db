/*
 * Connects each view field of a user search row's holder to its view in the row by resource id,
 * and clears those fields on unbind. bind looks up each id with findRequiredView, then castView
 * converts the view to the field's declared type. unbind sets the same seven fields back to null.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SearchUsrAdapter$ContentViewHolder$$ViewBinder<T extends SearchUsrAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and the quoted text names the
    // field in that failure. followedLayout receives a LinearLayout, so the view with that id must
    // be one.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.usr_name_text, "field 'usrNameText'");
    target.usrNameText = finder.castView(view, R.id.usr_name_text, "field 'usrNameText'");
    view = finder.findRequiredView(source, R.id.usr_followed_text, "field 'followedText'");
    target.followedText = finder.castView(view, R.id.usr_followed_text, "field 'followedText'");
    view = finder.findRequiredView(source, R.id.usr_followed_layout, "field 'followedLayout'");
    target.followedLayout = finder.castView(view, R.id.usr_followed_layout, "field 'followedLayout'");
    view = finder.findRequiredView(source, R.id.usr_add_follow_text, "field 'addFollowText'");
    target.addFollowText = finder.castView(view, R.id.usr_add_follow_text, "field 'addFollowText'");
    view = finder.findRequiredView(source, R.id.usr_praised_num_text, "field 'praisedText'");
    target.praisedText = finder.castView(view, R.id.usr_praised_num_text, "field 'praisedText'");
    view = finder.findRequiredView(source, R.id.usr_level_text, "field 'levelText'");
    target.levelText = finder.castView(view, R.id.usr_level_text, "field 'levelText'");
  }

  @Override
  public void unbind(T target) {
    target.headView = null;

    target.usrNameText = null;

    target.followedText = null;

    target.followedLayout = null;

    target.addFollowText = null;

    target.praisedText = null;

    target.levelText = null;
  }
}
