/*
 * Connects the carousel header's RollPagerView to a Style7ViewHolder and clears it on unbind. bind
 * and unbind only forward to bindViews and unbindViews.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RollPagerView;

public class ProductListAdapter$Style7ViewHolder$$ViewBinder<T extends ProductListAdapter.Style7ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
   bindViews(finder,target,source);
  }

    public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If style_7_roll_pager is absent from the layout, the required lookup fails and names
        // rollPagerView.
        view = finder.castView((View) finder.findRequiredView(source, R.id.style_7_roll_pager, "field 'rollPagerView'"), R.id.style_7_roll_pager, "field 'rollPagerView'");
        target.rollPagerView = (RollPagerView) view;
    }
    @Override public void unbind(T target) {
        unbindViews(target);
    }
    public void unbindViews(T target) {
        target.rollPagerView = null;
    }
}
