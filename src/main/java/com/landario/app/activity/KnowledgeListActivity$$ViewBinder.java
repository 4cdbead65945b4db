/*
 * Fills KnowledgeListActivity's drawer and menu list fields by finding each required view in
 * source and casting it to the field's type. unbind sets both fields back to null.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class KnowledgeListActivity$$ViewBinder<T extends KnowledgeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_recycler_view, "field 'menuRecyclerView'");
    target.menuRecyclerView = finder.castView(view, R.id.menu_recycler_view, "field 'menuRecyclerView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  @Override public void unbind(T target) {
    target.menuRecyclerView = null;
    target.drawerLayout = null;
  }
}
