/*
 * Fills the six view fields of a module row holder from the row layout by id, and nulls them on
 * unbind. Fields with a specific widget type go through castView. tipView and line are declared as
 * plain View, so the found view is stored without a cast. bind and unbind only forward to
 * bindViews and unbindViews.
 */
package com.landario.app.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MyShopAdapter$Style8ContentHolder$$ViewBinder<T extends MyShopAdapter.Style8ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        bindViews(finder, target, source);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {

        //Bind fields with annonation.
        View imageViewView = (View) finder.findRequiredView(source, R.id.style_8_image_view, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(imageViewView, R.id.style_8_image_view, "field 'imageView'");
        View nameTextView = (View) finder.findRequiredView(source, R.id.style_8_name_text, "field 'nameText'");
        target.nameText = (TextView) finder.castView(nameTextView, R.id.style_8_name_text, "field 'nameText'");
        // No castView is needed for View-typed fields, but the id must still exist in the row
        // layout.
        target.tipView = (View) finder.findRequiredView(source, R.id.style_8_tip_view, "field 'tipView'");
        target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
        View newTipView = (View) finder.findRequiredView(source, R.id.style_8_new_tip_view, "field 'newTip'");
        target.newTip = (ImageView) finder.castView(newTipView, R.id.style_8_new_tip_view, "field 'newTip'");
        View rightTipTextView = (View) finder.findRequiredView(source, R.id.style_8_right_tip_text, "field 'tipText'");
        // Failure messages describe the field rightTipText as 'tipText'.
        target.rightTipText = (TextView) finder.castView(rightTipTextView, R.id.style_8_right_tip_text, "field 'tipText'");

    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void unbindViews(T target) {

        // Unbinding nulls all six fields set in bindViews.
        target.imageView = null;
        target.nameText = null;
        target.tipView = null;
        target.line = null;
        target.newTip = null;
        target.rightTipText = null;
    }
}
