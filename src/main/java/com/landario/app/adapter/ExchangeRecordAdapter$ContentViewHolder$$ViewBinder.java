/*
 * Looks up each of the eight views that a content row of ExchangeRecordAdapter needs by resource
 * id. It casts each one to the declared type of its field and stores it in the matching
 * ContentViewHolder field, and unbind sets the same fields back to null. ButterKnife.bind(this,
 * view) in the holder's constructor passes the holder in as target and its item view in as source.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class ExchangeRecordAdapter$ContentViewHolder$$ViewBinder<T extends ExchangeRecordAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the inflated
        // row. A layout that drops any of these ids therefore breaks when the holder is created,
        // not later while binding. The quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.exchange_record_product_image, "field 'imageView'");
        // castView fails with the field name if the found view is not of the declared type, for
        // example a plain ImageView under exchange_record_product_image.
        target.imageView = (RoundedImageView) finder.castView(view, R.id.exchange_record_product_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.exchange_record_name_text, "field 'nameText'");
        target.nameText = (TextView) finder.castView(view, R.id.exchange_record_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.exchange_record_coast_text, "field 'coastText'");
        target.coastText = (TextView) finder.castView(view, R.id.exchange_record_coast_text, "field 'coastText'");
        view = finder.findRequiredView(source, R.id.exchange_record_time_text, "field 'timeText'");
        target.timeText = (TextView) finder.castView(view, R.id.exchange_record_time_text, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.exchange_record_state_text, "field 'stateText'");
        target.stateText = (TextView) finder.castView(view, R.id.exchange_record_state_text, "field 'stateText'");
        view = finder.findRequiredView(source, R.id.exchange_record_method_text, "field 'methodText'");
        target.methodText = (TextView) finder.castView(view, R.id.exchange_record_method_text, "field 'methodText'");
        view = finder.findRequiredView(source, R.id.gif_order_bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.gif_order_bottom_layout, "field 'bottomLayout'");
        view = finder.findRequiredView(source, R.id.gif_order_status_operate_text, "field 'operateText'");
        target.operateText = (TextView) finder.castView(view, R.id.gif_order_status_operate_text, "field 'operateText'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all eight fields drops the holder's references to the row's views; a holder used
        // after this fails on its first field access.
        target.imageView = null;
        target.nameText = null;
        target.coastText = null;
        target.timeText = null;
        target.stateText = null;
        target.methodText = null;
        target.bottomLayout = null;
        target.operateText = null;
    }
}
