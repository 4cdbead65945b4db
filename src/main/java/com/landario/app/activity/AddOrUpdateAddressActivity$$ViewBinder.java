/*
 * Binds the thirteen annotated view fields of AddOrUpdateAddressActivity to views in the inflated
 * layout and clears them again. bind and unbind only cast the untyped target and hand off to
 * bindViews and unbindViews, which cover the same fields in the same order. Each view is first
 * looked up as required and then cast to the field's type, so a missing id or a view of the wrong
 * type fails during binding instead of leaving a null field behind.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

// Generated code from Butter Knife. Do not modify!
public class AddOrUpdateAddressActivity$$ViewBinder<T extends com.landario.app.activity.AddOrUpdateAddressActivity> implements ButterKnife.ViewBinder {

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        // The unchecked cast is what lets the typed helpers below assign the activity's fields
        // directly; it relies on the fields being visible from this package.
        bindViews(finder, (T) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    /**
     * source is the object the views are searched in. Each pair of statements reuses the single
     * view local for one required lookup followed by one typed assignment.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only describes the field in the error raised when the lookup or cast
        // fails; it does not choose which field is assigned.
        view = finder.findRequiredView(source, R.id.add_or_update_address_name, "field 'nameEditText'");
        target.nameEdit = finder.castView(view, R.id.add_or_update_address_name, "field 'nameEditText'");
        view = finder.findRequiredView(source, R.id.add_or_update_address_mobile, "field 'mobileEditText'");
        target.mobileEdit = finder.castView(view, R.id.add_or_update_address_mobile, "field 'mobileEditText'");
        view = finder.findRequiredView(source, R.id.add_or_update_address_area, "field 'areaText'");
        target.areaText = finder.castView(view, R.id.add_or_update_address_area, "field 'areaText'");
        view = finder.findRequiredView(source, R.id.add_or_update_address_detail, "field 'detailEditText'");
        target.detailEdit = finder.castView(view, R.id.add_or_update_address_detail, "field 'detailEditText'");
        view = finder.findRequiredView(source, R.id.wenwan_title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.wenwan_title_text, "field 'titleText'");
        // The title bar ids are required like the form ids, so the layout passed in must include
        // the title views as well.
        view = finder.findRequiredView(source, R.id.wenwan_title_back_image, "field 'backImage'");
        target.backImage = finder.castView(view, R.id.wenwan_title_back_image, "field 'backImage'");
        view = finder.findRequiredView(source, R.id.add_or_update_name_del_img, "field 'delNameImg'");
        target.delNameImage = finder.castView(view, R.id.add_or_update_name_del_img, "field 'delNameImg'");
        view = finder.findRequiredView(source, R.id.add_or_update_moblie_del_img, "field 'delMobileImg'");
        target.delMobileImage = finder.castView(view, R.id.add_or_update_moblie_del_img, "field 'delMobileImg'");
        view = finder.findRequiredView(source, R.id.address_save_text, "field 'saveText'");
        target.saveText = finder.castView(view, R.id.address_save_text, "field 'saveText'");
        // Both wheel panel buttons and the panel layouts are bound here, but the three wheels
        // themselves are not, and the activity looks them up on its own.
        view = finder.findRequiredView(source, R.id.wheel_cancle_text, "field 'wheelCancle'");
        target.wheelCancelText = finder.castView(view, R.id.wheel_cancle_text, "field 'wheelCancle'");
        view = finder.findRequiredView(source, R.id.wheel_confirm_text, "field 'wheelConfirmText'");
        target.wheelConfirmText = finder.castView(view, R.id.wheel_confirm_text, "field 'wheelConfirmText'");
        view = finder.findRequiredView(source, R.id.wheel_layout, "field 'wheelLayout'");
        target.wheelLayout = finder.castView(view, R.id.wheel_layout, "field 'wheelLayout'");
        view = finder.findRequiredView(source, R.id.wheel_select_parent_layout, "field 'wheelViewParentLayout'");
        target.wheelParentLayout = finder.castView(view, R.id.wheel_select_parent_layout, "field 'wheelViewParentLayout'");
    }

    /**
     * Sets every field assigned in bindViews back to null so the activity holds no view references
     * after unbinding. A field added to bindViews needs a matching line here.
     */
    public void unbindViews(T target) {
        target.nameEdit = null;
        target.mobileEdit = null;
        target.areaText = null;
        target.detailEdit = null;
        target.titleText = null;
        target.backImage = null;
        target.delNameImage = null;
        target.delMobileImage = null;
        target.saveText = null;
        target.wheelCancelText = null;
        target.wheelConfirmText = null;
        target.wheelLayout = null;
        target.wheelParentLayout = null;
    }
}
