/*
 * Fills the four view fields of a ContentHolder from its item view, and clears them again. bind
 * delegates to injectViews, which looks up each view by id through the finder and casts it to the
 * field's type. unbind delegates to releaseViews, which sets every field back to null.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/** A class calling methods to bind a target to an Android view. */
public class TouTiaoHaoAdapter$ContentHolder$$ViewBinder<T extends TouTiaoHaoAdapter.ContentHolder> 
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        injectViews(finder, target, source);
    }

    @Override public void unbind(T target) {
        releaseViews(target);
    }

    public void injectViews(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toutiao_img, "field 'toutiaoImg'");
        target.image = finder.castView(view, R.id.toutiao_img, "field 'toutiaoImg'");
        view = finder.findRequiredView(source, R.id.tip_view, "field 'tipView'");
        // tipView is assigned without a cast because the field is a plain View.
        target.tipView = view;
        view = finder.findRequiredView(source, R.id.toutiao_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.toutiao_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.toutiao_des_text, "field 'desText'");
        target.desText = finder.castView(view, R.id.toutiao_des_text, "field 'desText'");
    }

    /**
     * Nulling the fields drops the holder's references to the row views.
     */
    public void releaseViews(T target) {
        target.image = null;
        target.tipView = null;
        target.nameText = null;
        target.desText = null;
    }
}
