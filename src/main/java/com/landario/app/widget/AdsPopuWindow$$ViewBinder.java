/*
 * Connects AdsPopuWindow's two image fields to views found in an inflated layout. bind looks each
 * id up in the given source and casts it to ImageView, and unbind clears both fields.
 * AdsPopuWindow reaches this through ButterKnife.bind before it touches either field.
 */
package com.landario.app.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AdsPopuWindow$$ViewBinder<T extends AdsPopuWindow> implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object obj, Object binding) {
        bindViews(finder, (T) (AdsPopuWindow) obj, binding);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) (AdsPopuWindow) target);
    }

    public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ads_img, "field 'adsImg'");
        target.adsImg = (ImageView) finder.castView(view, R.id.ads_img, "field 'adsImg'");
        view = (View) finder.findRequiredView(source, R.id.ads_close_img, "field 'adsCloseImg'");
        target.adsCloseImg = (ImageView) finder.castView(view, R.id.ads_close_img, "field 'adsCloseImg'");
    }

    /**
     * Setting the fields to null drops the window's references to the views.
     */
    public void unbindViews(T target) {
        target.adsImg = null;
        target.adsCloseImg = null;
    }
}
