/*
 * Binds the empty-state header row's name text, button text and bottom line onto an
 * EmptyItemHolder, and nulls all three fields on unbind. Each id is required, so a layout without
 * one of them fails when the holder is constructed.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MicAuctionListAdapter$EmptyItemHolder$$ViewBinder<T extends MicAuctionListAdapter.EmptyItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mic_auction_empty_item_name, "field 'nameText'");
        target.nameText = (TextView) finder.castView(view, R.id.mic_auction_empty_item_name, "field 'nameText'");
        view = (View) finder.findRequiredView(source, R.id.mic_auction_empty_item_btn_text, "field 'btnText'");
        target.btnText = (TextView) finder.castView(view, R.id.mic_auction_empty_item_btn_text, "field 'btnText'");
        // lineView is declared as a plain View, so the found view is assigned directly without a
        // castView check.
        target.lineView = (View) finder.findRequiredView(source, R.id.bottom_line_view, "field 'lineView'");
    }

    @Override
    public void unbind(T target) {
        target.nameText = null;
        target.btnText = null;
        target.lineView = null;
    }
}
