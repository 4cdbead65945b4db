/*
 * Fills InfoHolder's five fields from the inflated layout and clears them again: the category
 * text, plus a weight row and a price row, each with its text. bind and unbind forward to
 * bindViews and unbindViews. Each view is found by resource id in the source, failing with the
 * quoted label if absent, and cast to the field's declared type.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class InfoHolder$$ViewBinder<T extends InfoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.jianbao_category_text, "field 'categoryText'");
        target.categoryText = finder.castView(view, R.id.jianbao_category_text, "field 'categoryText'");
        // The cast target comes from the field's declared type, RelativeLayout for both row
        // layouts, so the views under these ids must be of a compatible class.
        view = finder.findRequiredView(source, R.id.jianbao_detail_weight_layout, "field 'weightLayout'");
        target.weightLayout = finder.castView(view, R.id.jianbao_detail_weight_layout, "field 'weightLayout'");
        view = finder.findRequiredView(source, R.id.jianbao_weight_text, "field 'weightText'");
        target.weightText = finder.castView(view, R.id.jianbao_weight_text, "field 'weightText'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_price_layout, "field 'priceLayout'");
        target.priceLayout = finder.castView(view, R.id.jianbao_detail_price_layout, "field 'priceLayout'");
        view = finder.findRequiredView(source, R.id.jianbao_price_text, "field 'priceText'");
        target.priceText = finder.castView(view, R.id.jianbao_price_text, "field 'priceText'");
    }

    public void unbindViews(T target) {
        target.categoryText = null;
        target.weightLayout = null;
        target.weightText = null;
        target.priceLayout = null;
        target.priceText = null;
    }
}
