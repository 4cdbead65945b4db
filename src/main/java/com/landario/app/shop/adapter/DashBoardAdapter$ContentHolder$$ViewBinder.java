/*
 * Connects DashBoardAdapter.ContentHolder's two annotated fields to the views with the matching
 * ids. ButterKnife.bind uses it in the holder's constructor. findRequiredView reports the named
 * field when an id is missing, and unbind nulls both fields again.
 */
package com.landario.app.shop.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class DashBoardAdapter$ContentHolder$$ViewBinder<T extends DashBoardAdapter.ContentHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dash_board_item_name_text, "field 'nameText'");
        target.nameText = (TextView) finder.castView(view, R.id.dash_board_item_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.dash_board_item_value_text, "field 'valueText'");
        target.valueText = (TextView) finder.castView(view, R.id.dash_board_item_value_text, "field 'valueText'");
    }

    @Override
    public void unbind(T target) {
        target.nameText = null;
        target.valueText = null;
    }
}
