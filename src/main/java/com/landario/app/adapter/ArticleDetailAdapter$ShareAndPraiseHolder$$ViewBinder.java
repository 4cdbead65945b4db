/*
 * Copies the six views of the praise, share and read row from an inflated layout into the fields
 * of an ArticleDetailAdapter.ShareAndPraiseHolder, and clears those fields again. ButterKnife.bind
 * in the holder's constructor reaches bind, and unbind drops the view references.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ArticleDetailAdapter$ShareAndPraiseHolder$$ViewBinder<T extends ArticleDetailAdapter.ShareAndPraiseHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id in source and cast to its field's type. findRequiredView throws
     * if an id is absent, so the layout must contain all six ids. The quoted strings only label
     * the field in that error.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'");
        target.praiseLayout = finder.castView(view, R.id.praise_layout, "field 'praiseLayout'");
        view = finder.findRequiredView(source, R.id.praise_image, "field 'praiseImg'");
        target.praiseImage = finder.castView(view, R.id.praise_image, "field 'praiseImg'");
        view = finder.findRequiredView(source, R.id.praise_text, "field 'praiseText'");
        target.praiseText = finder.castView(view, R.id.praise_text, "field 'praiseText'");
        view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
        target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
        view = finder.findRequiredView(source, R.id.read_layout, "field 'readLayout'");
        target.readLayout = finder.castView(view, R.id.read_layout, "field 'readLayout'");
        view = finder.findRequiredView(source, R.id.read_text, "field 'readText'");
        target.readText = finder.castView(view, R.id.read_text, "field 'readText'");
    }

    @Override public void unbind(T target) {
        target.praiseLayout = null;
        target.praiseImage = null;
        target.praiseText = null;
        target.shareLayout = null;
        target.readLayout = null;
        target.readText = null;
    }
}
