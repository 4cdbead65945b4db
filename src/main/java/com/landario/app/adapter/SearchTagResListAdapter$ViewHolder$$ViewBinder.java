/*
 * Finds the item layout and tag-name TextView of a search tag row by id and stores them in a
 * SearchTagResListAdapter.ViewHolder; unbindFields clears both.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SearchTagResListAdapter$ViewHolder$$ViewBinder<T extends SearchTagResListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder, target, source);
    }

    @Override public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {
        // Both lookups are required and type-checked with castView, so a missing id or a wrong
        // widget type fails with a message naming the field.
        target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_tag_item_layout, "field 'layout'"), R.id.search_tag_item_layout, "field 'layout'");
        target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_tag_name_text, "field 'nameText'"), R.id.search_tag_name_text, "field 'nameText'");
    }

    public void unbindFields(T target) {
        target.layout = null;
        target.nameText = null;
    }
}
