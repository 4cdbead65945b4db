/*
 * Binds the five views of a logistics step row into a LogisticsAdapter.ContentHolder by resource
 * id, and clears them again on unbind. bind and unbind only forward to bindFields and
 * unbindFields.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class LogisticsAdapter$ContentHolder$$ViewBinder<T extends LogisticsAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder, target, source);
    }

    @Override public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required: if the id is missing from source, the finder fails with a
        // message naming the field string given here. Plain View fields are assigned directly,
        // while the two text fields go through castView so that a wrong widget type is reported
        // against the same id.
        target.lineView = (View) finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.pointView = (View) finder.findRequiredView(source, R.id.point_view, "field 'pointView'");
        target.contentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.logistices_item_content_text, "field 'contentText'"), R.id.logistices_item_content_text, "field 'contentText'");
        target.timeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.logistices_item_time_text, "field 'timeText'"), R.id.logistices_item_time_text, "field 'timeText'");
        target.expLineView = (View) finder.findRequiredView(source, R.id.express_line_view, "field 'expLineView'");
    }

    /**
     * Nulls every bound field so the holder stops referencing the row's views; bindFields must run
     * again before the fields are read.
     */
    public void unbindFields(T target) {
        target.lineView = null;
        target.pointView = null;
        target.contentText = null;
        target.timeText = null;
        target.expLineView = null;
    }
}
