/*
 * Connects AddressActivity's three form EditTexts, for name, phone and address, to their layout
 * ids and clears them on unbind. bind and unbind cast the untyped target and delegate to bindViews
 * and unbindViews, whose field lists must stay in step.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

// Generated code from Butter Knife. Do not modify!
public class AddressActivity$$ViewBinder<T extends com.landario.app.activity.AddressActivity> implements ButterKnife.ViewBinder {

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindViews(finder, (T) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails with the quoted description, and castView fails if the view does not
        // match the field's type.
        view = finder.findRequiredView(source, R.id.kind_name_edit_text, "field 'nameEdit'");
        target.nameEdit = finder.castView(view, R.id.kind_name_edit_text, "field 'nameEdit'");
        view = finder.findRequiredView(source, R.id.kind_phone_edit_text, "field 'phoneEdit'");
        target.phoneEdit = finder.castView(view, R.id.kind_phone_edit_text, "field 'phoneEdit'");
        view = finder.findRequiredView(source, R.id.kind_address_edit_text, "field 'addressEdit'");
        target.addressEdit = finder.castView(view, R.id.kind_address_edit_text, "field 'addressEdit'");
    }

    /**
     * Nulls each field assigned above, so the activity keeps no view references after unbinding.
     */
    public void unbindViews(T target) {
        target.nameEdit = null;
        target.phoneEdit = null;
        target.addressEdit = null;
    }
}
