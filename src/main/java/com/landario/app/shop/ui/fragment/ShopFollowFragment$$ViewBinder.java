/*
 * Looks up the fragment's list view and pull-to-refresh container in the inflated layout and
 * stores them on the target, and clears them again on unbind. bind and unbind only delegate to
 * bindViews and unbindViews.
 */
package com.landario.app.shop.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShopFollowFragment$$ViewBinder<T extends ShopFollowFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error instead of returning null when the id is absent, so
        // the layout must contain both ids.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    }

    public void unbindViews(T target) {
        // Nulling both fields after the view is gone lets the fragment's null checks on ptrFrame
        // skip the view when an answer arrives late.
        target.recyclerView = null;
        target.ptrFrame = null;
    }
}
