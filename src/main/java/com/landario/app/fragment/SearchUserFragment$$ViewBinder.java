/*
 * Binds the fragment's list and empty-text fields to views in the inflated layout when
 * ButterKnife.bind runs in onCreateView, and nulls both fields again on unbind.
 */
package com.landario.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

// Generated code from Butter Knife. Do not modify!
public class SearchUserFragment$$ViewBinder<T extends com.landario.app.fragment.SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required: a missing id or a wrong view type makes the binder throw, naming
    // the quoted field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyTextView = null;
  }
}
