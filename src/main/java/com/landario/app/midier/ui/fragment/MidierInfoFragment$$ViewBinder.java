/*
 * Connects the fragment's view fields to the views of its inflated layout. bind looks up each id
 * in source through the finder, casts the view to the field's declared type and assigns it. unbind
 * sets the same twelve fields back to null. The fragment reaches both through ButterKnife.bind and
 * ButterKnife.unbind, so bind must run after the layout is inflated and unbind once the view is
 * torn down.
 */
package com.landario.app.midier.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * The type bound lets this binder serve MidierInfoFragment and its subclasses; the fields are
 * assigned directly, so they must stay non-private.
 */
public class MidierInfoFragment$$ViewBinder<T extends MidierInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // One local is reused for each lookup, since each view is stored in its field right after
        // the cast.
        View view;
        view = finder.findRequiredView(source, R.id.midier_info_icon_img, "field 'midierInfoIconImg'");
        target.iconImage = finder.castView(view, R.id.midier_info_icon_img, "field 'midierInfoIconImg'");
        view = finder.findRequiredView(source, R.id.midier_info_name_text, "field 'midierInfoNameText'");
        target.nameText = finder.castView(view, R.id.midier_info_name_text, "field 'midierInfoNameText'");
        view = finder.findRequiredView(source, R.id.midier_info_create_time_text, "field 'midierInfoCreateTimeText'");
        target.createTimeText = finder.castView(view, R.id.midier_info_create_time_text, "field 'midierInfoCreateTimeText'");
        view = finder.findRequiredView(source, R.id.midier_info_desc_text, "field 'midierInfoDescText'");
        target.descText = finder.castView(view, R.id.midier_info_desc_text, "field 'midierInfoDescText'");
        view = finder.findRequiredView(source, R.id.midier_manage_size_text, "field 'midierSizeText'");
        target.sizeText = finder.castView(view, R.id.midier_manage_size_text, "field 'midierSizeText'");

        view = finder.findRequiredView(source, R.id.midier_info_master_layout, "field 'masterLayout'");
        target.masterLayout = finder.castView(view, R.id.midier_info_master_layout, "field 'masterLayout'");
        view = finder.findRequiredView(source, R.id.midier_info_manager_layout, "field 'managerLayout'");
        target.managerLayout = finder.castView(view, R.id.midier_info_manager_layout, "field 'managerLayout'");
        view = finder.findRequiredView(source, R.id.midier_manage_layout, "field 'midierManageLayout'");
        target.manageLayout = finder.castView(view, R.id.midier_manage_layout, "field 'midierManageLayout'");

        view = finder.findRequiredView(source, R.id.midier_qrcode_layout, "field 'qrcodeLayout'");
        target.qrcodeLayout = finder.castView(view, R.id.midier_qrcode_layout, "field 'qrcodeLayout'");

        view = finder.findRequiredView(source, R.id.exit_midier_text, "field 'exitText'");
        target.exitText = finder.castView(view, R.id.exit_midier_text, "field 'exitText'");
        view = finder.findRequiredView(source, R.id.midier_number, "field 'midierNumber'");
        target.numberText = finder.castView(view, R.id.midier_number, "field 'midierNumber'");
        view = finder.findRequiredView(source, R.id.midier_manage_arrow_img, "field 'arrowImg'");
        target.arrowImage = finder.castView(view, R.id.midier_manage_arrow_img, "field 'arrowImg'");
    }

    @Override
    public void unbind(T target) {
        target.iconImage = null;
        target.nameText = null;
        target.createTimeText = null;
        target.descText = null;
        target.sizeText = null;
        target.masterLayout = null;
        target.managerLayout = null;
        target.manageLayout = null;
        target.qrcodeLayout = null;
        target.exitText = null;
        target.numberText = null;
        target.arrowImage = null;
    }

}
