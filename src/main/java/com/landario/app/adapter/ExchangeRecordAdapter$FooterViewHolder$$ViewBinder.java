/*
 * Finds the footer's common_load_more_layout view by id, casts it to LinearLayout and stores it in
 * FooterViewHolder.loadLayout; unbind clears that one field.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ExchangeRecordAdapter$FooterViewHolder$$ViewBinder<T extends ExchangeRecordAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_load_more_layout, "field 'loadLayout'");
        target.loadLayout = (LinearLayout) finder.castView(view, R.id.common_load_more_layout, "field 'loadLayout'");
    }

    @Override
    public void unbind(T target) {
        target.loadLayout = null;
    }
}
