/*
 * Connects an invite child row's holder to its inflated layout: the avatar image, the name and
 * level texts, and the divider line. bind fetches each view by ID and casts it into the holder,
 * and unbind nulls all four fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class InviteExpandableAdapter$ChildHolder$$ViewBinder<T extends InviteExpandableAdapter.ChildHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing ID makes findRequiredView fail, and the quoted label names the field in the
        // message.
        view = finder.findRequiredView(source, R.id.invite_friend_circle_img, "field 'circleImageView'");
        target.circleImage = finder.castView(view, R.id.invite_friend_circle_img, "field 'circleImageView'");
        view = finder.findRequiredView(source, R.id.invite_friend_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.invite_friend_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.invite_friend_usr_level_text, "field 'lvText'");
        target.levelText = finder.castView(view, R.id.invite_friend_usr_level_text, "field 'lvText'");
        // lineView is a plain View, so it needs no cast.
        target.lineView = finder.findRequiredView(source, R.id.line_view, "field 'line'");
    }

    public void unbindViews(T target) {
        target.circleImage = null;
        target.nameText = null;
        target.levelText = null;
        target.lineView = null;
    }
}
