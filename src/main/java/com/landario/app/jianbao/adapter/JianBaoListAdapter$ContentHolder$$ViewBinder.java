/*
 * Fills the four view fields of the list adapter's ContentHolder from an inflated row and clears
 * them again. bind and unbind only forward to bindViews and unbindViews. bindViews looks up each
 * view by resource id in the source and casts it to the field's declared type, and unbindViews
 * sets every field back to null.
 */
package com.landario.app.jianbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class JianBaoListAdapter$ContentHolder$$ViewBinder<T extends JianBaoListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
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
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // label names the field in that failure message.
        view = finder.findRequiredView(source, R.id.jianbao_img, "field 'imgView'");
        target.imgView = finder.castView(view, R.id.jianbao_img, "field 'imgView'");
        view = finder.findRequiredView(source, R.id.jianbao_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.jianbao_content_text, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.jianbao_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.jianbao_time_text, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.jianbao_state_text, "field 'stateText'");
        target.stateText = finder.castView(view, R.id.jianbao_state_text, "field 'stateText'");
    }

    public void unbindViews(T target) {
        target.imgView = null;
        target.contentText = null;
        target.timeText = null;
        target.stateText = null;
    }
}
