/*
 * Connects DesHolder.gridLayout to the view with id prd_detail_grid_layour in the given source;
 * binding fails if that view is missing, and unbind clears the field.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ProductDetailAdapter$DesHolder$$ViewBinder<T extends ProductDetailAdapter.DesHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prd_detail_grid_layour, "field 'gridLayout'");
        target.gridLayout = finder.castView(view, R.id.prd_detail_grid_layour, "field 'gridLayout'");
    }

    @Override public void unbind(T target) {
        target.gridLayout = null;
    }
}
