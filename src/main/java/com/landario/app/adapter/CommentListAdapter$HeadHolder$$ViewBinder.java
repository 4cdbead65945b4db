/*
 * Binds the single creditText field of a CommentListAdapter.HeadHolder to the view with id
 * credit_text, which must exist and be castable to the field's type; unbindViews nulls that field
 * again so the holder releases the header view.
 */
package com.landario.app.adapter;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CommentListAdapter$HeadHolder$$ViewBinder<T extends com.landario.app.adapter.CommentListAdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder,target,source);
  }
  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source){
    android.view.View view;
    view = finder.findRequiredView(source, R.id.credit_text, "field 'creditText'");
    target.creditText = finder.castView(view, R.id.credit_text, "field 'creditText'");
  }

  public void unbindViews(T target){
    target.creditText = null;
  }
}
