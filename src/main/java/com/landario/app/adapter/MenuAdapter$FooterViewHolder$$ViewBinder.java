/*
 * Binds a menu footer row's title text and divider line, using the same two ids as content rows,
 * and nulls both fields on unbind.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MenuAdapter$FooterViewHolder$$ViewBinder<T extends MenuAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder,target,source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source){
        // findRequiredView looks up the view by id, and castView turns it into the TextView the
        // field expects.
        View titleText = finder.findRequiredView(source,R.id.menu_item_text,"field 'titleText'");
        target.titleText = (TextView) finder.castView(titleText,R.id.menu_item_text,"field 'titleText'");
        target.lineView = finder.findRequiredView(source,R.id.menu_item_line,"field 'lineView'");
    }

    public void unbindViews(T target){
        target.titleText = null;
        target.lineView = null;
    }
}
