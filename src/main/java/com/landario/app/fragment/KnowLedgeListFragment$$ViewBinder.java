/*
 * Binds a KnowLedgeListFragment's recycler view and its pull-to-refresh layout from the given
 * source by id, and findRequiredView fails when either view is missing. unbind sets both fields
 * back to null, so no view is used after it runs.
 */
package com.landario.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class KnowLedgeListFragment$$ViewBinder<T extends com.landario.app.fragment.KnowLedgeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.knowledge_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.knowledge_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.knowledge_ptr_framelayout, "field 'ptrFramelayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.knowledge_ptr_framelayout, "field 'ptrFramelayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ptrFrameLayout = null;
  }
}
