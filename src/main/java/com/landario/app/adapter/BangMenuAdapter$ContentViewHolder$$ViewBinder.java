/*
 * Fills the two view fields of a BangMenuAdapter.ContentViewHolder: bind looks up the image and
 * the text view by id in the source and casts them into the holder, and unbind sets both fields
 * back to null.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BangMenuAdapter$ContentViewHolder$$ViewBinder<T extends BangMenuAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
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
        // findRequiredView fails if the id is absent. The quoted field name is only used to
        // describe which field could not be bound.
        view = finder.findRequiredView(source, R.id.bang_menu_item_image, "field 'leftImage'");
        target.leftImage = (ImageView) finder.castView(view, R.id.bang_menu_item_image, "field 'leftImage'");
        view = finder.findRequiredView(source, R.id.bang_menu_item_text, "field 'textView'");
        target.textView = (TextView) finder.castView(view, R.id.bang_menu_item_text, "field 'textView'");
    }

    public void unbindViews(T target) {
        target.leftImage = null;
        target.textView = null;
    }
}
