/*
 * Fills a TemplateStyle9Adapter content holder's image and tip fields from its item view, and
 * clears them again on unbind. bind and unbind only forward to bindFields and unbindFields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class TemplateStyle9Adapter$ContentHolder$$ViewBinder<T extends TemplateStyle9Adapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails at bind time when the id is absent from the layout, and castView
        // fails when the view is not a RoundedImageView. The quoted text only labels the field in
        // those errors.
        target.roundImage = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.template_9_round_img, "field 'roundImg'"), R.id.template_9_round_img, "field 'roundImg'");
        target.tipView = (android.view.View) finder.findRequiredView(source, R.id.template_9_tip, "field 'tipView'");
    }

    public void unbindFields(T target) {
        // Nulling both fields drops the holder's references to the item's views.
        target.roundImage = null;
        target.tipView = null;
    }
}
