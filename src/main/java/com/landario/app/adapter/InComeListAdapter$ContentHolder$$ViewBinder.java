/*
 * Connects the four text views of an income row's holder to its inflated layout and releases them
 * again. bind looks up each view by resource ID and casts it into the holder's field, and unbind
 * nulls the same fields so the holder no longer points at the views.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class InComeListAdapter$ContentHolder$$ViewBinder<T extends InComeListAdapter.ContentHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks the ID, and the quoted label names the
        // field in that failure message.
        view = finder.findRequiredView(source, R.id.income_info_text, "field 'infoText'");
        target.infoText = finder.castView(view, R.id.income_info_text, "field 'infoText'");
        view = finder.findRequiredView(source, R.id.income_price_text, "field 'priceView'");
        target.priceText = finder.castView(view, R.id.income_price_text, "field 'priceView'");
        view = finder.findRequiredView(source, R.id.income_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.income_time_text, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.income_state_text, "field 'stateText'");
        target.stateText = finder.castView(view, R.id.income_state_text, "field 'stateText'");
    }

    public void unbindViews(T target) {
        // Clears exactly the fields that bindViews set, in the same order.
        target.infoText = null;
        target.priceText = null;
        target.timeText = null;
        target.stateText = null;
    }
}
