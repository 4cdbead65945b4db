/*
 * Binds the three views that a SearchUserFragment uses from an inflated layout, and clears them
 * again. bind looks up each view by id through the Finder, casts it and stores it in the
 * fragment's field. unbind sets the same three fields back to null.
 */
package com.landario.app.search.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind( T target) {
    unbindViews(target);
  }

  public void bindViews(butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description string appears in the Finder's error when the id is missing, so a field that
    // is set always holds a view of the cast type.
    view = finder.castView((View)finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
    target.ptrFrame = (com.landario.library.ui.ptr.PtrClassicFrameLayout)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView)view;
    view = finder.castView((View)finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyText = (android.widget.TextView)view;
  }

  public void unbindViews(T target) {
    // After this the fields are null, which is the state the fragment's null checks on
    // recyclerView, ptrFrame and emptyText test for.
    target.ptrFrame = null;
    target.recyclerView = null;
    target.emptyText = null;
  }
}
