/*
 * Looks up the six row views of a contributor-list item by resource ID and stores each one in the
 * matching field of a MidierDevoteListAdapter.ContentHolder. The bind entry point fills the fields
 * and the unbind entry point clears them again, so the holder is only usable between the two
 * calls.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * ButterKnife.bind on a ContentHolder reaches this binder, so bind runs from the holder's
 * constructor.
 */
public class MidierDevoteListAdapter$ContentHolder$$ViewBinder<T extends MidierDevoteListAdapter.ContentHolder>
        implements ButterKnife.ViewBinder<T>

{


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        bindFields(finder, target, source);
    }

    @Override
    public void unbind(final T target) {

        unbindFields(target);
    }

    /**
     * Layout View Bind
     */
    public void bindFields(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that quotes the given field description if the ID
        // is absent from the inflated row, so a layout missing any of these six IDs breaks item
        // creation; castView then converts it to the field's declared view type.
        target.positionText = finder.castView((View) finder.findRequiredView(source, R.id.midier_devote_position_text, "field 'mMidierDevotePositionText'"), R.id.midier_devote_position_text, "field 'mMidierDevotePositionText'");
        target.userImg = finder.castView((View) finder.findRequiredView(source, R.id.midier_devote_user_img, "field 'mMidierDevoteUserImg'"), R.id.midier_devote_user_img, "field 'mMidierDevoteUserImg'");
        target.focusText = finder.castView((View) finder.findRequiredView(source, R.id.midier_devote_focus_text, "field 'mMidierDevoteFocusText'"), R.id.midier_devote_focus_text, "field 'mMidierDevoteFocusText'");
        target.userNameText = finder.castView((View) finder.findRequiredView(source, R.id.midier_devote_user_name_text, "field 'nameText'"), R.id.midier_devote_user_name_text, "field 'nameText'");
        target.numText = finder.castView((View) finder.findRequiredView(source, R.id.midier_devote_num_text, "field 'numText'"), R.id.midier_devote_num_text, "field 'numText'");
        target.devoteImg = finder.castView((View) finder.findRequiredView(source, R.id.devote_img, "field 'devoteImg'"), R.id.devote_img, "field 'devoteImg'");
    }

    /**
     * Nulling every field drops the view references; touching the holder's views after this would
     * throw NullPointerException.
     */
    public void unbindFields(final T target) {

        target.positionText = null;
        target.userImg = null;
        target.focusText = null;
        target.userNameText = null;
        target.numText = null;
        target.devoteImg = null;
    }
}
