/*
 * Wires the ReasonPopupWindow's list and menu container from the inflated layout into the target's
 * fields on bind, and clears both on unbind. Each lookup fails with an exception if its id is
 * missing.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReasonPopupWindow$$ViewBinder<T extends com.landario.app.widget.ReasonPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.menu_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.base_menu_layout, "field 'mMenuLayout'");
    target.mMenuLayout = finder.castView(view, R.id.base_menu_layout, "field 'mMenuLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mMenuLayout = null;
  }
}
