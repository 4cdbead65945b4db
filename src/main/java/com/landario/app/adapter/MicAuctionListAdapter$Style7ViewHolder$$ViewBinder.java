/*
 * Finds the banner header's RollPagerView by id, checks its type and stores it in
 * Style7ViewHolder.rollPagerView, and nulls it on unbind. The adapter's bindStyle7 later reads and
 * sets that pager's adapter.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RollPagerView;

public class MicAuctionListAdapter$Style7ViewHolder$$ViewBinder<T extends MicAuctionListAdapter.Style7ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The lookup is required, so a header layout without style_7_roll_pager fails when the
        // holder is constructed.
        view = (View) finder.findRequiredView(source, R.id.style_7_roll_pager, "field 'rollPagerView'");
        target.rollPagerView = (RollPagerView) finder.castView(view, R.id.style_7_roll_pager, "field 'rollPagerView'");
    }

    @Override
    public void unbind(T target) {
        target.rollPagerView = null;
    }
}
