/*
 * Binds the invite code input and the submit label of a VerifyInviteActivity to its fields by id,
 * failing if either view is absent, and clears both fields on unbind. bind and unbind just
 * delegate to bindViews and unbindViews.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class VerifyInviteActivity$$ViewBinder<T extends VerifyInviteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        // castView casts the found view to the field's declared type, so a view of another class
        // fails here.
        target.mEditText = finder.castView((View) finder.findRequiredView(source, R.id.verify_invite_edit_text, "field 'mEditText'"), R.id.verify_invite_edit_text, "field 'mEditText'");
        target.submitText = finder.castView((View) finder.findRequiredView(source, R.id.verify_invite_submit_text, "field 'submitText'"), R.id.verify_invite_submit_text, "field 'submitText'");
    }

    public void unbindViews(T target) {
        target.mEditText = null;
        target.submitText = null;
    }

}
