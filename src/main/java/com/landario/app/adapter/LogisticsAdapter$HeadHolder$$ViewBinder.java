/*
 * Looks up the two text views of the logistics header row by id and stores them in a
 * LogisticsAdapter.HeadHolder; unbind sets both back to null.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class LogisticsAdapter$HeadHolder$$ViewBinder<T extends LogisticsAdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder, target, source);
    }

    @Override public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent and castView checks for a TextView, and
        // each reports the field named in its message.
        target.expNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.express_name_text, "field 'expNameText'"), R.id.express_name_text, "field 'expNameText'");
        target.numText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.express_number_text, "field 'numText'"), R.id.express_number_text, "field 'numText'");
    }

    public void unbindFields(T target) {
        target.expNameText = null;
        target.numText = null;
    }
}
