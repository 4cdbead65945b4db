/*
 * ButterKnife binder that wires the five views of BBSHotFragment's layout into the fragment's
 * fields by id. bind looks up each required view in the source and casts it to the field's type.
 * unbind nulls the same five fields, so the fragment keeps no view references once its view is
 * gone.
 */
package com.landario.app.midier.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class BBSHotFragment$$ViewBinder<T extends BBSHotFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source, so every id used here must exist in
        // the inflated layout; the quoted string only describes the field in that failure.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
        target.ptrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
        view = (View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = (TextView) finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = (View) finder.findRequiredView(source, R.id.update_tip_text, "field 'updateTipText'");
        target.updateTipText = (TextView) finder.castView(view, R.id.update_tip_text, "field 'updateTipText'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in the fragment's onDestroyView; after it runs these
        // fields are null, which is why the fragment null-checks ptrFrame, recyclerView and
        // updateTipText in late callbacks.
        target.recyclerView = null;
        target.ptrFrame = null;
        target.emptyText = null;
        target.emptyLayout = null;
        target.updateTipText = null;
    }
}
