/*
 * Attaches the four view fields of the address list screen to views looked up by resource id in a
 * source, and detaches them again. bind hands off to bindViews, which finds each required view,
 * casts it and stores it on the target. unbind hands off to unbindViews, which nulls the same four
 * fields.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout that lacks one of these ids stops binding
    // with an error quoting the description string, instead of leaving the field null.
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_recycler_view, "field 'mRecyclerView'"), R.id.address_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.address_ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.ptrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.address_create_new_text, "field 'newText'"), R.id.address_create_new_text, "field 'newText'");
    target.createNewText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyText = (TextView) view;
  }

  /**
   * After unbind the target holds no views, so every field is null until bind runs again.
   */
  public void unbindViews(T target) {
    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.createNewText = null;
    target.emptyText = null;
  }
}
