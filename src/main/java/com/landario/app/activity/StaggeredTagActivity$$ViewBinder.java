/*
 * Binds the seven view fields of StaggeredTagActivity by id and clears them on unbind. Each lookup
 * is required, so every id must exist in the layout, and each cast must match the field's declared
 * type.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class StaggeredTagActivity$$ViewBinder<T extends StaggeredTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The pull-to-refresh frame and the list inside it.
    view = finder.findRequiredView(source, R.id.staggered_ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.staggered_ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.staggered_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.staggered_recycler_view, "field 'recyclerView'");
    // The add control: an image, plus the layout that contains it.
    view = finder.findRequiredView(source, R.id.staggered_add_image, "field 'addImage'");
    target.addImage = finder.castView(view, R.id.staggered_add_image, "field 'addImage'");
    view = finder.findRequiredView(source, R.id.staggered_add_layout, "field 'addLayout'");
    // addLayout is a plain View field, so the found view is assigned without a cast.
    target.addLayout = view;
    // Views for the empty state, which has its own layout and a text view inside it.
    view = finder.findRequiredView(source, R.id.wenwan_staggered_empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.wenwan_staggered_empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_text_view, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text_view, "field 'emptyText'");
    // The root layout is bound last; the order of the lookups does not matter.
    view = finder.findRequiredView(source, R.id.staggered_parent_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.staggered_parent_layout, "field 'rootLayout'");
  }

  /**
   * Nulls every field bind set, so a field added there must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.recyclerView = null;
    target.addImage = null;
    target.addLayout = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.rootLayout = null;
  }
}
