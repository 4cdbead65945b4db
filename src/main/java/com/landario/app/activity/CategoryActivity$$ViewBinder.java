/*
 * Finds the three views that a CategoryActivity needs by resource id, casts each one to its
 * field's type and stores it in that field. unbind sets the same three fields back to null.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given field description, when the id is missing from the
    // source, so all three ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.category_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.category_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
  }

  /**
   * Clearing the fields releases the activity's references to its views.
   */
  @Override  public void unbind(T target) {
    target.searchLayout = null;
    target.recyclerView = null;
    target.parentLayout = null;
  }
}
