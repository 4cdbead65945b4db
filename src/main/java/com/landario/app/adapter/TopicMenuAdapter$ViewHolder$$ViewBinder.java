/*
 * Fills a TopicMenuAdapter row holder's icon, title and divider fields from its row view, and
 * nulls them on unbind. bind and unbind only forward to bindFields and unbindFields.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TopicMenuAdapter$ViewHolder$$ViewBinder<T extends TopicMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if an id is missing from the row layout, and castView fails on a
        // wrong view type. Any custom layout passed to TopicMenuAdapter must therefore contain all
        // three ids.
        target.icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.topic_menu_item_image, "field 'iconImage'"), R.id.topic_menu_item_image, "field 'iconImage'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_menu_item_title, "field 'titleText'"), R.id.topic_menu_item_title, "field 'titleText'");
        target.divider = (android.view.View) finder.findRequiredView(source, R.id.line, "field 'line'");
    }

    public void unbindFields(T target) {
        // Clearing the fields lets the holder stop referencing the row's views.
        target.icon = null;
        target.title = null;
        target.divider = null;
    }
}
