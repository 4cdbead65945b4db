/*
 * Connects Image3Holder's left, center and right image fields to the views with the matching ids
 * under source. A lookup fails with the quoted description when a view is missing or has another
 * type. unbind sets all three fields back to null.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class Image3Holder$$ViewBinder<T extends Image3Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
        target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
        view = finder.findRequiredView(source, R.id.center_img, "field 'centerImg'");
        target.centerImg = finder.castView(view, R.id.center_img, "field 'centerImg'");
        view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
        target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    }

    @Override
    public void unbind(T target) {
        target.leftImg = null;
        target.centerImg = null;
        target.rightImg = null;
    }
}
