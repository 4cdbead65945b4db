/*
 * Connects four views of an inflated layout to TopicListFragment's list, pull-to-refresh frame and
 * empty-state fields, and clears them again on unbind. bind and unbind only forward to bindViews
 * and unbindViews.
 */
package com.landario.app.midier.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class TopicListFragment$$ViewBinder<T extends TopicListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is looked up as required and cast to its field's type; the quoted text is only
        // used to name the field if the lookup fails.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
        target.refreshLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = (TextView) finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    }

    public void unbindViews(T target) {
        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyText = null;
        target.emptyLayout = null;
    }
}
