/*
 * Binds the follow-list row holder's seven view fields to their views by id through ButterKnife's
 * Finder, and clears them again on unbind. bind looks each id up in the source as a required view,
 * then casts it to the declared type of the field it is assigned to. unbind nulls the same seven
 * fields, so the holder stops referencing the row's views.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class FollowListAdapter$ViewHolder$$ViewBinder<T extends FollowListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair does a lookup, then a cast to the field's type; the quoted label goes into the
        // error message if either step fails.
        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
        view = finder.findRequiredView(source, R.id.usr_name_text, "field 'usrNameText'");
        target.nameText = finder.castView(view, R.id.usr_name_text, "field 'usrNameText'");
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
        // Nulls exactly the fields assigned in bind.
        target.headView = null;
        target.nameText = null;
        target.followedText = null;
        target.followedLayout = null;
        target.addFollowText = null;
        target.praisedText = null;
        target.levelText = null;
    }
}
