/*
 * Binds the activity's recyclerView field to its layout view and clears it again on unbind. The
 * generic target is cast to the activity type, and the work is handed to bindViews and
 * unbindViews.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindViews(finder, (T) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, naming the given field description, when the layout has no view
        // with this id.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.article_recycler_view, "field 'mRecylerView'"), R.id.article_recycler_view, "field 'mRecylerView'");
    }

    public void unbindViews(T target) {
        target.recyclerView = null;
    }
}
