/*
 * Fills and clears the two ContentHolder fields of one category row. lineView is stored as a plain
 * View with no cast, while nameText is cast to its field's type, and unbind nulls both fields.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierNodeAdapter$ContentHolder$$ViewBinder<T extends MidierNodeAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;

        // Fields
        view = finder.findRequiredView(source, R.id.midier_node_line_view, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.midier_node_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.midier_node_name_text, "field 'nameText'");
    }

    @Override
    public void unbind(T target) {
        // Fields
        target.lineView = null;
        target.nameText = null;
    }
}
