/*
 * Binds TemplateFragment's seven view fields from a source view by resource id, and clears them
 * again. bind and unbind only delegate to bindFields and unbindFields, so the per-field work lives
 * in one place. Each field is looked up with findRequiredView and, except titleParent, cast to its
 * declared type with castView.
 */
package com.landario.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TemplateFragment$$ViewBinder<T extends TemplateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindFields(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindFields(target);
  }

  public void bindFields(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error that uses the quoted field description if the id is not
    // in the source view, so every binding here is mandatory.
    target.frameLayout = finder.castView((View) finder.findRequiredView(source, R.id.fragment_ptr_find_ptr_frame, "field 'frameLayout'"), R.id.fragment_ptr_find_ptr_frame, "field 'frameLayout'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.wenwan_title_text, "field 'titleText'"), R.id.wenwan_title_text, "field 'titleText'");
    // titleParent is declared as a plain View, so the found view is assigned without a cast.
    target.titleParent = finder.findRequiredView(source, R.id.title_layout, "field 'titleParent'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.template_recycler_view, "field 'mRecyclerView'"), R.id.template_recycler_view, "field 'mRecyclerView'");
    target.searchLayout = finder.castView((View) finder.findRequiredView(source, R.id.wenwan_title_search_layout, "field 'searchLayout'"), R.id.wenwan_title_search_layout, "field 'searchLayout'");
    target.captureImg = finder.castView((View) finder.findRequiredView(source, R.id.capture_img, "field 'captureImg'"), R.id.capture_img, "field 'captureImg'");
    target.searchText = finder.castView((View) finder.findRequiredView(source, R.id.search_text_view, "field 'searchText'"), R.id.search_text_view, "field 'searchText'");
  }

  /**
   * Nulls exactly the fields set in bindFields, so the target no longer holds references to the
   * bound views.
   */
  public void unbindFields(T target) {
    target.frameLayout = null;
    target.titleText = null;
    target.titleParent = null;
    target.recyclerView = null;
    target.searchLayout = null;
    target.captureImg = null;
    target.searchText = null;
  }
}
