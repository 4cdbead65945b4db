/*
 * Looks up the four views the margin list screen uses by resource id and assigns each to the
 * matching field of the target activity. unbind clears those same fields. bind must run after the
 * layout is inflated, because every lookup is a required one.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class MarginListActivity$$ViewBinder<T extends com.landario.app.activity.MarginListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is used only in the error message when the id is absent. The
        // field actually assigned is the one on the left of each cast.
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    }

    @Override
    public void unbind(T target) {
        target.ptrFrame = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyText = null;
    }
}
