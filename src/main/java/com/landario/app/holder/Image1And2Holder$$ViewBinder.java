/*
 * Connects the three image fields of Image1And2Holder to views in an inflated layout, and clears
 * them again. bind looks up each view by id under source and casts it to the field's type. If a
 * view is missing or has the wrong type, the lookup fails with the quoted field description.
 * unbind sets every field back to null.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class Image1And2Holder$$ViewBinder<T extends Image1And2Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mic_auction_item_left_img, "field 'leftImg'");
        target.leftImg = finder.castView(view, R.id.mic_auction_item_left_img, "field 'leftImg'");
        view = finder.findRequiredView(source, R.id.mic_auction_item_right_top_img, "field 'rightTopImg'");
        target.rightTopImg = finder.castView(view, R.id.mic_auction_item_right_top_img, "field 'rightTopImg'");
        view = finder.findRequiredView(source, R.id.mic_auction_item_right_bottom_img, "field 'rightBottomImg'");
        target.rightBottomImg = finder.castView(view, R.id.mic_auction_item_right_bottom_img, "field 'rightBottomImg'");
    }

    @Override
    public void unbind(T target) {
        target.leftImg = null;
        target.rightTopImg = null;
        target.rightBottomImg = null;
    }
}
