/*
 * Connects NameHolder's name, description and item-number text fields to their views in the given
 * source; every lookup is required, so one missing id stops binding. unbind sets all three fields
 * back to null.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ProductDetailAdapter$NameHolder$$ViewBinder<T extends ProductDetailAdapter.NameHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is the label ButterKnife uses in the error when the view is not
        // found.
        view = finder.findRequiredView(source, R.id.prd_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.prd_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.prd_describe_text, "field 'desText'");
        target.desText = finder.castView(view, R.id.prd_describe_text, "field 'desText'");
        view = finder.findRequiredView(source, R.id.prd_detail_no_text, "field 'noText'");
        target.noText = finder.castView(view, R.id.prd_detail_no_text, "field 'noText'");
    }

    @Override public void unbind(T target) {
        target.nameText = null;
        target.desText = null;
        target.noText = null;
    }
}
