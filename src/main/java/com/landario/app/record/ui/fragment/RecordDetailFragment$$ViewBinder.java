/*
 * Looks up the three views RecordDetailFragment needs in the inflated layout, casts each to its
 * field's type and assigns it, then sets the same fields back to null on unbind. ButterKnife's
 * findRequiredView throws when an id is absent, so bind must be given a view tree holding all
 * three ids.
 */
package com.landario.app.record.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class RecordDetailFragment$$ViewBinder<T extends RecordDetailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.ptrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = (View) finder.findRequiredView(source, R.id.record_urge_update_text, "field 'urgeUpdateText'");
        target.urgeUpdateText = (TextView) finder.castView(view, R.id.record_urge_update_text, "field 'urgeUpdateText'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, RecordDetailFragment's own null checks on recyclerView and ptrFrame
        // skip work for a view that has been torn down.
        target.recyclerView = null;
        target.ptrFrame = null;
        target.urgeUpdateText = null;
    }
}
