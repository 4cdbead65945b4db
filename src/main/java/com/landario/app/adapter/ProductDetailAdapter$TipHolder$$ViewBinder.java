/*
 * Connects TipHolder's title and text fields to the views prd_detail_tip_name_text and
 * prd_detail_tip_text in the given source, failing when either view is missing. unbind releases
 * both fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ProductDetailAdapter$TipHolder$$ViewBinder<T extends ProductDetailAdapter.TipHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prd_detail_tip_name_text, "field 'tipNameText'");
        target.tipNameText = finder.castView(view, R.id.prd_detail_tip_name_text, "field 'tipNameText'");
        view = finder.findRequiredView(source, R.id.prd_detail_tip_text, "field 'tipText'");
        target.tipText = finder.castView(view, R.id.prd_detail_tip_text, "field 'tipText'");
    }

    @Override public void unbind(T target) {
        target.tipNameText = null;
        target.tipText = null;
    }
}
