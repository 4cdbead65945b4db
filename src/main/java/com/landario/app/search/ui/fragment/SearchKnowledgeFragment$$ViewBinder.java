/*
 * Finds the refresh frame, recycler view and empty-state text in SearchKnowledgeFragment's
 * inflated layout by resource ID and assigns them to its fields. unbind clears those same three
 * fields.
 */
package com.landario.app.search.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class SearchKnowledgeFragment$$ViewBinder<T extends com.landario.app.search.ui.fragment.SearchKnowledgeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without this ID makes findRequiredView fail, and the quoted label identifies
        // the target in the error. castView uses that label again if the type does not match.
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    }

    @Override
    public void unbind(T target) {
        // After this the fields are null, which is why bindResult and onError check ptrFrame
        // before using it.
        target.ptrFrame = null;
        target.recyclerView = null;
        target.emptyText = null;
    }
}
