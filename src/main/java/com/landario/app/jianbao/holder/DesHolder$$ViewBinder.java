/*
 * Binds DesHolder's single reasonText field. bind finds the view with id
 * jianbao_detail_reason_text in the source, failing with the quoted label if it is absent, and
 * casts it to the field's type. unbind sets the field back to null.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class DesHolder$$ViewBinder<T extends DesHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.jianbao_detail_reason_text, "field 'reasonText'");
        target.reasonText = finder.castView(view, R.id.jianbao_detail_reason_text, "field 'reasonText'");
    }

    public void unbindViews(T target) {
        target.reasonText = null;
    }
}
