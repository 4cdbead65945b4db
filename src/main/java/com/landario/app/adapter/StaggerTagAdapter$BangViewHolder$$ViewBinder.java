/*
 * Binds the view with id bang_head_text from the source into a BangViewHolder's bangText field,
 * failing if that view is absent, and unbind clears the field back to null.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class StaggerTagAdapter$BangViewHolder$$ViewBinder<T extends StaggerTagAdapter.BangViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.bangText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bang_head_text, "field 'bangText'"),
                R.id.bang_head_text, "field 'bangText'");
    }

    @Override
    public void unbind(T target) {
        target.bangText = null;
    }
}
