/*
 * Fills the six view fields of AuctionActivityAdapter.ContentHolder from an inflated activity row,
 * looking each one up by its resource id and casting it to the field's type; unbind clears the
 * same fields again.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionActivityAdapter$ContentHolder$$ViewBinder<T extends com.landario.app.mic_auction.adapters.AuctionActivityAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // row, so a layout missing any of these ids breaks at bind time instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.activity_img_layout, "field 'imgLayout'");
        target.imgLayout = finder.castView(view, R.id.activity_img_layout, "field 'imgLayout'");
        view = finder.findRequiredView(source, R.id.activity_item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.activity_item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, R.id.activity_title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.activity_title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.activity_sub_title_text, "field 'subTitleText'");
        target.subTitleText = finder.castView(view, R.id.activity_sub_title_text, "field 'subTitleText'");
        view = finder.findRequiredView(source, R.id.activity_notice_text, "field 'noticeText'");
        target.noticeText = finder.castView(view, R.id.activity_notice_text, "field 'noticeText'");
        view = finder.findRequiredView(source, R.id.activity_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.activity_time_text, "field 'timeText'");
    }

    @Override public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views; a holder used
        // after unbind sees null for all six.
        target.imgLayout = null;
        target.itemImg = null;
        target.titleText = null;
        target.subTitleText = null;
        target.noticeText = null;
        target.timeText = null;
    }
}
