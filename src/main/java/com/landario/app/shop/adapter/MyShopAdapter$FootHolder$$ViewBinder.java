/*
 * Fills FootHolder's tipText with the TextView found by id in the source view, and clears it again
 * on unbind. bind and unbind only forward to bindViews and unbindViews.
 */
package com.landario.app.shop.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MyShopAdapter$FootHolder$$ViewBinder<T extends MyShopAdapter.FootHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        bindViews(finder, target, source);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {

        //Bind fields with annonation.
        View tipTextView = (View) finder.findRequiredView(source, R.id.shop_no_open_tip_text, "field 'tipText'");
        // castView checks that the found view is a TextView and, if it is not, fails with the
        // given description string.
        target.tipText = (TextView) finder.castView(tipTextView, R.id.shop_no_open_tip_text, "field 'tipText'");

    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void unbindViews(T target) {

        target.tipText = null;
    }
}
