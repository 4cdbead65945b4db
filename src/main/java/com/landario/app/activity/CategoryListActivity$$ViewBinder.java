/*
 * Finds CategoryListActivity's add image and parent layout by id and casts them into their fields;
 * unbind sets both fields back to null.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CategoryListActivity$$ViewBinder<T extends CategoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.staggered_add_image, "field 'addImage'");
    target.addImage = finder.castView(view, R.id.staggered_add_image, "field 'addImage'");
    view = finder.findRequiredView(source, R.id.category_parent_layout, "field 'layout'");
    // The description string says 'layout', but the value is stored in parentLayout.
    target.parentLayout = finder.castView(view, R.id.category_parent_layout, "field 'layout'");
  }

  @Override  public void unbind(T target) {
    target.addImage = null;
    target.parentLayout = null;
  }
}
