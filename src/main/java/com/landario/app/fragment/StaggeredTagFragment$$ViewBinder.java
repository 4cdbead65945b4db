/*
 * Butter Knife binder for StaggeredTagFragment: bind finds the pull-to-refresh frame and the
 * RecyclerView by id in the inflated layout, casts each one and stores it in the fragment's field,
 * and unbind sets both fields back to null. A missing id makes findRequiredView fail with the
 * quoted field name.
 */
package com.landario.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;

public class StaggeredTagFragment$$ViewBinder<T extends StaggeredTagFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ptrLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.staggered_ptr_frame, "field \'ptrLayout\'"), R.id.staggered_ptr_frame, "field \'ptrLayout\'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.staggered_recycler_view, "field \'mRecyclerView\'"), R.id.staggered_recycler_view, "field \'mRecyclerView\'");
    }

    @Override
    public void unbind(T target) {
        target.ptrLayout = null;
        target.recyclerView = null;
    }
}
