/*
 * Connects the four image fields of Image2And2Holder to views in an inflated layout, and clears
 * them again. bind finds each view by id under source and casts it to the field's type. The lookup
 * fails with the quoted field description if the view is missing or of another type.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class Image2And2Holder$$ViewBinder<T extends Image2And2Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mic_auction_item_left_top_img, "field 'leftTopImg'");
        target.leftTopImg = finder.castView(view, R.id.mic_auction_item_left_top_img, "field 'leftTopImg'");
        view = finder.findRequiredView(source, R.id.mic_auction_item_left_bottom_img, "field 'leftBottomImg'");
        target.leftBottomImg = finder.castView(view, R.id.mic_auction_item_left_bottom_img, "field 'leftBottomImg'");
        view = finder.findRequiredView(source, R.id.mic_auction_item_right_top_img, "field 'rightTopImg'");
        target.rightTopImg = finder.castView(view, R.id.mic_auction_item_right_top_img, "field 'rightTopImg'");
        view = finder.findRequiredView(source, R.id.mic_auction_item_right_bottom_img, "field 'rightBottomImg'");
        target.rightBottomImg = finder.castView(view, R.id.mic_auction_item_right_bottom_img, "field 'rightBottomImg'");
    }

    /**
     * Nulling all four fields drops the holder's references to the views once they are no longer
     * bound.
     */
    @Override
    public void unbind(T target) {
        target.leftTopImg = null;
        target.leftBottomImg = null;
        target.rightTopImg = null;
        target.rightBottomImg = null;
    }
}
