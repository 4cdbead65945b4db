/*
 * Binds PushNoticeActivity's RecyclerView field to push_notice_recycler_view and nulls it on
 * unbind. The quoted label only appears in the error raised when the view is missing, which is why
 * it can differ from the field name.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PushNoticeActivity$$ViewBinder<T extends com.landario.app.activity.PushNoticeActivity>
        implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindViews(finder, (T) target, source);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.push_notice_recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.push_notice_recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    public void unbindViews(T target) {
        target.recyclerView = null;
    }
}
