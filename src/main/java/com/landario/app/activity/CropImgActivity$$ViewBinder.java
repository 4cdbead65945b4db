/*
 * Finds each of the crop screen's six views by resource id and stores it in the matching field of
 * the activity, and clears those fields again on unbind. The two methods must cover the same field
 * set: bind fills all six and unbind nulls all six.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CropImgActivity$$ViewBinder<T extends CropImgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // layout, and castView then converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
        target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
        view = finder.findRequiredView(source, R.id.crop_img_photo_view, "field 'photoView'");
        target.photoView = finder.castView(view, R.id.crop_img_photo_view, "field 'photoView'");
        view = finder.findRequiredView(source, R.id.crop_img_top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.crop_img_top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.crop_img_bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.crop_img_bottom_layout, "field 'bottomLayout'");
        view = finder.findRequiredView(source, R.id.crop_img_cancle_text, "field 'cancleText'");
        target.cancleText = finder.castView(view, R.id.crop_img_cancle_text, "field 'cancleText'");
        view = finder.findRequiredView(source, R.id.crop_img_select_text, "field 'okText'");
        target.okText = finder.castView(view, R.id.crop_img_select_text, "field 'okText'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field stops the activity from holding views after it is unbound.
        target.parentLayout = null;
        target.photoView = null;
        target.topLayout = null;
        target.bottomLayout = null;
        target.cancleText = null;
        target.okText = null;
    }
}
